package v.ahw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * The remove sign: a red minus, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class RemoveIcon implements ResizableIcon {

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
            g2.setColor(new Color(0xc0392b));
            g2.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2.drawLine(3, 8, 13, 8);
        } finally {
            g2.dispose();
        }
    }
}
