package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * Manage labels: two stacked tags, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ManageLabelIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x2e86c1));
        g2.drawPolygon(new int[] {1, 8, 12, 8, 1}, new int[] {5, 5, 9, 13, 13}, 5);
        g2.drawPolyline(new int[] {3, 10, 14}, new int[] {3, 3, 7}, 3);
    }
}
