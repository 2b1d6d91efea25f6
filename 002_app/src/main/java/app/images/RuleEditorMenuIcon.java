package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The rule editor in menus: a page with rule lines, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class RuleEditorMenuIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x5d6d7e));
        g2.drawRect(3, 1, 10, 14);
        g2.drawLine(5, 5, 11, 5);
        g2.drawLine(5, 8, 11, 8);
        g2.drawLine(5, 11, 9, 11);
    }
}
