package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The edit-references sign: a page with a pencil, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class EditReferencesIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(Color.white);
        g2.fill(new Rectangle2D.Double(2.5, 1.5, 8, 11));
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(new Rectangle2D.Double(2.5, 1.5, 8, 11));
        g2.setColor(new Color(0xd35400));
        g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Line2D.Double(8, 13.5, 14, 7.5));
    }
}
