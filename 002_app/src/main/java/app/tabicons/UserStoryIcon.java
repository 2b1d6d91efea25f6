package app.tabicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The user story tab's sign: a card with a folded corner, drawn in a 16 by 16 design box.
 */
public class UserStoryIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0xfff7a8));
        g2.fillRect(2, 2, 12, 12);
        g2.setColor(new Color(0x8a7a00));
        g2.setStroke(new BasicStroke(1.2f));
        g2.drawRect(2, 2, 12, 12);
        g2.drawLine(10, 14, 14, 10);
    }
}
