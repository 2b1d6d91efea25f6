package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import v.ahw.DesignBoxIcon;

/**
 * The visual history sign: a clock face, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class VisualHistoryIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(Color.white);
        g2.fill(new Ellipse2D.Double(1.5, 1.5, 13, 13));
        g2.setColor(new Color(0x2f6fb0));
        g2.draw(new Ellipse2D.Double(1.5, 1.5, 13, 13));
        g2.draw(new Line2D.Double(8, 8, 8, 4));
        g2.draw(new Line2D.Double(8, 8, 11, 9.5));
    }
}
