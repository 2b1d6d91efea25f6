package app.tabicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The use case statement tab's sign: lines of text on a page, drawn in a 16 by 16 design box.
 */
public class StatementIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x6a6a6a));
        g2.setStroke(new BasicStroke(1.2f));
        g2.drawRect(3, 1, 10, 14);
        for (int y = 4; y <= 12; y += 3) {
            g2.drawLine(5, y, 11, y);
        }
    }
}
