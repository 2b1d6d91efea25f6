package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import v.ahw.DesignBoxIcon;

/**
 * The add-shape sign: a rounded shape with a plus, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class AddShapeIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0xbfe0ff));
        g2.fill(new Ellipse2D.Double(1.5, 2.5, 9, 7));
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(new Ellipse2D.Double(1.5, 2.5, 9, 7));
        g2.setColor(new Color(0x2e8b57));
        g2.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Line2D.Double(12, 9.5, 12, 14.5));
        g2.draw(new Line2D.Double(9.5, 12, 14.5, 12));
    }
}
