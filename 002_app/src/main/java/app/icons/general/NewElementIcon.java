package app.icons.general;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The new-element sign: a box with a plus, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class NewElementIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Rectangle2D box = new Rectangle2D.Double(1.5, 3.5, 10, 10);
        g2.setColor(new Color(0xfff4c2));
        g2.fill(box);
        g2.setColor(new Color(0x9c7b00));
        g2.draw(box);
        g2.setColor(new Color(0x2e9e44));
        g2.setStroke(new BasicStroke(2f));
        g2.draw(new Line2D.Double(12.5, 1, 12.5, 7));
        g2.draw(new Line2D.Double(9.5, 4, 15.5, 4));
    }
}
