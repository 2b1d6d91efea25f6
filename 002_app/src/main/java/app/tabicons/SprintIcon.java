package app.tabicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The sprint tab's sign: a circling arrow around a flag, drawn in a 16 by 16 design box.
 */
public class SprintIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x3b7dd8));
        g2.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new java.awt.geom.Arc2D.Double(2, 2, 12, 12, 90, 300, java.awt.geom.Arc2D.OPEN));
        g2.fill(new java.awt.Rectangle(7, 5, 4, 3));
        g2.drawLine(7, 5, 7, 11);
    }
}
