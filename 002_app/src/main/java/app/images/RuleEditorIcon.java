package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The rule editor: a page with rule lines and a pen, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class RuleEditorIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x5d6d7e));
        g2.drawRect(2, 1, 9, 13);
        g2.drawLine(4, 4, 9, 4);
        g2.drawLine(4, 7, 9, 7);
        g2.drawLine(4, 10, 7, 10);
        g2.setColor(new Color(0xca6f1e));
        g2.setStroke(new BasicStroke(2f));
        g2.drawLine(9, 14, 14, 9);
    }
}
