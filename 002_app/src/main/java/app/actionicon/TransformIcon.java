package app.actionicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The transform sign: two arrows turning into each other, one above pointing right, one below
 * pointing left.
 */
public class TransformIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x3b6ea5));
        g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine(2, 5, 13, 5);
        g2.drawLine(10, 2, 13, 5);
        g2.drawLine(10, 8, 13, 5);
        g2.drawLine(3, 11, 14, 11);
        g2.drawLine(6, 8, 3, 11);
        g2.drawLine(6, 14, 3, 11);
    }
}
