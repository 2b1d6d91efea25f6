package app.gridicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * Configure the grid: a table with a gear dot, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ConfigureGridIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x5d6d7e));
        g2.drawRect(1, 2, 11, 10);
        g2.drawLine(1, 5, 12, 5);
        g2.drawLine(5, 2, 5, 12);
        g2.setColor(new Color(0xca6f1e));
        g2.fillOval(10, 10, 5, 5);
    }
}
