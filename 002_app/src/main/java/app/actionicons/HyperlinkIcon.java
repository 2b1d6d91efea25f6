package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import v.ahw.DesignBoxIcon;

/**
 * The hyperlink sign: two chain links, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class HyperlinkIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x2f6fb0));
        g2.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Ellipse2D.Double(1.5, 5.5, 7, 5));
        g2.draw(new Ellipse2D.Double(7.5, 5.5, 7, 5));
    }
}
