package v.ahw;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * A resizable icon drawn in a 16 by 16 design box scaled to the icon's size.
 */
public abstract class DesignBoxIcon implements ResizableIcon {

    private int width = 16;
    private int height = 16;

    public void setDimension(Dimension d) {
        width = d.width;
        height = d.height;
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            g2.scale(width / 16.0, height / 16.0);
            paint(g2);
        } finally {
            g2.dispose();
        }
    }

    /** Draws the sign in the 16 by 16 design box. */
    protected abstract void paint(Graphics2D g2);
}
