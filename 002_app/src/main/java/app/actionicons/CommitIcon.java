package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import v.ahw.DesignBoxIcon;

/**
 * The commit sign: an arrow up into a bar, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class CommitIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x2e8b57));
        g2.setStroke(new BasicStroke(1.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Line2D.Double(8, 14, 8, 5));
        g2.draw(new Line2D.Double(4.5, 8.5, 8, 5));
        g2.draw(new Line2D.Double(11.5, 8.5, 8, 5));
        g2.draw(new Line2D.Double(2.5, 2, 13.5, 2));
    }
}
