package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * Add a label: a tag with a plus, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class AddLabelIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x2e86c1));
        g2.drawPolygon(new int[] {1, 8, 12, 8, 1}, new int[] {3, 3, 7, 11, 11}, 5);
        g2.setColor(new Color(0x239b56));
        g2.setStroke(new BasicStroke(2f));
        g2.drawLine(12, 10, 12, 15);
        g2.drawLine(10, 13, 15, 13);
    }
}
