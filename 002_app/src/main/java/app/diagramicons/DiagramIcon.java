package app.diagramicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The icon of a diagram of no known type: two boxes joined by a line on a sheet, drawn in an
 * 18x18 design box and scaled to the size set by setDimension.
 */
public class DiagramIcon implements ResizableIcon {

    private static final int DESIGN_SIZE = 18;

    private int width = DESIGN_SIZE;
    private int height = DESIGN_SIZE;

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void setDimension(Dimension newDimension) {
        width = newDimension.width;
        height = newDimension.height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(x, y);
        double scale = Math.min((double) width / DESIGN_SIZE, (double) height / DESIGN_SIZE);
        g2d.scale(scale, scale);
        g2d.setColor(Color.WHITE);
        g2d.fillRect(1, 2, 16, 14);
        g2d.setStroke(new BasicStroke(1f));
        g2d.setColor(new Color(0x5a6470));
        g2d.drawRect(1, 2, 16, 14);
        g2d.setColor(new Color(0x3c78c8));
        g2d.fillRect(3, 5, 5, 4);
        g2d.fillRect(10, 10, 5, 4);
        g2d.setColor(new Color(0x5a6470));
        g2d.drawLine(8, 7, 12, 7);
        g2d.drawLine(12, 7, 12, 10);
        g2d.dispose();
    }
}
