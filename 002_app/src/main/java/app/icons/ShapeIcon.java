package app.icons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * A resizable icon drawn with Java 2D in an 18 by 18 unit space and scaled, keeping its aspect,
 * to the size set on it.
 */
public abstract class ShapeIcon implements ResizableIcon {

    private int width = 18;
    private int height = 18;

    /** Draws the icon in the 18 by 18 unit space. */
    protected abstract void paintShape(Graphics2D g);

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void setDimension(Dimension d) {
        width = d.width;
        height = d.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            g2.clipRect(0, 0, width, height);
            double coef = Math.min(width / 18.0, height / 18.0);
            g2.scale(coef, coef);
            paintShape(g2);
        } finally {
            g2.dispose();
        }
    }
}
