package app.icons.actions;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The visualize sign: two shapes joined by a line, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class VisualizeIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Rectangle2D a = new Rectangle2D.Double(1.5, 1.5, 6, 5);
        Rectangle2D b = new Rectangle2D.Double(8.5, 9.5, 6, 5);
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(new Line2D.Double(4.5, 6.5, 11.5, 9.5));
        g2.setColor(new Color(0xbfe0ff));
        g2.fill(a);
        g2.fill(b);
        g2.setColor(new Color(0x2f7bd0));
        g2.draw(a);
        g2.draw(b);
    }
}
