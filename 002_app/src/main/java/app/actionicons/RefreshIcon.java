package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;

import v.ahw.DesignBoxIcon;

/**
 * The refresh sign: a circling arrow, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class RefreshIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x2f6fb0));
        g2.setStroke(new BasicStroke(1.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Arc2D.Double(3, 3, 10, 10, 60, 280, Arc2D.OPEN));
        Path2D head = new Path2D.Double();
        head.moveTo(13.5, 2.5);
        head.lineTo(13.5, 7);
        head.lineTo(9, 7);
        head.closePath();
        g2.fill(head);
    }
}
