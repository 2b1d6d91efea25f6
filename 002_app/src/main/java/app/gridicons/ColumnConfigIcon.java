package app.gridicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * Configure the columns: three columns, one marked, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ColumnConfigIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x5d6d7e));
        g2.drawRect(1, 2, 14, 12);
        g2.drawLine(6, 2, 6, 14);
        g2.drawLine(11, 2, 11, 14);
        g2.setColor(new Color(0x2e86c1));
        g2.fillRect(7, 3, 4, 11);
    }
}
