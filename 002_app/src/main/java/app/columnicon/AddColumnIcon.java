/*
 * A toolbar icon drawn in a 16x16 design space and scaled to whatever size setDimension gives.
 * Painting works on a copy of the graphics, so the translate, scale, colour and stroke changes
 * never reach the caller's context.
 */
package app.columnicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * "Add to summary column": a table column with a plus sign beside it.
 */
public class AddColumnIcon implements ResizableIcon {

    private int width = 16;
    private int height = 16;

    public void setDimension(Dimension dimension) {
        width = dimension.width;
        height = dimension.height;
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
            // Maps design units to the real size; at 32x24 the scale is 2.0 across and 1.5 down,
            // so the icon stretches rather than keeping its proportions.
            g2.scale(width / 16.0, height / 16.0);
            g2.setColor(Color.white);
            g2.fillRect(1, 1, 7, 14);
            g2.setColor(new Color(0x5a7fa8));
            g2.setStroke(new BasicStroke(1f));
            g2.drawRect(1, 1, 7, 14);
            // Filled header band across the top three units, then two row lines below it.
            g2.fillRect(1, 1, 7, 3);
            g2.drawLine(1, 8, 8, 8);
            g2.drawLine(1, 12, 8, 12);
            g2.setColor(new Color(0x2e9b3c));
            g2.setStroke(new BasicStroke(2f));
            // Plus sign centred at (12,10) with 4-unit arms and a 2-unit stroke, overlapping the
            // column's right edge.
            g2.drawLine(12, 6, 12, 14);
            g2.drawLine(8, 10, 16, 10);
        } finally {
            g2.dispose();
        }
    }
}
