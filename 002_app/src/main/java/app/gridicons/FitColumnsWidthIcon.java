package app.gridicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * Fit the columns' widths: arrows out to two column borders, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class FitColumnsWidthIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x5d6d7e));
        g2.drawLine(1, 2, 1, 14);
        g2.drawLine(14, 2, 14, 14);
        g2.drawLine(3, 8, 12, 8);
        g2.drawPolyline(new int[] {5, 3, 5}, new int[] {6, 8, 10}, 3);
        g2.drawPolyline(new int[] {10, 12, 10}, new int[] {6, 8, 10}, 3);
    }
}
