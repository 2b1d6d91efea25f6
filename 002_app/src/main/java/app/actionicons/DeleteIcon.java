package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import v.ahw.DesignBoxIcon;

/**
 * The delete sign: a red cross, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class DeleteIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0xc0392b));
        g2.setStroke(new BasicStroke(2.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Line2D.Double(3.5, 3.5, 12.5, 12.5));
        g2.draw(new Line2D.Double(12.5, 3.5, 3.5, 12.5));
    }
}
