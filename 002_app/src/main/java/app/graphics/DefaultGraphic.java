package app.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The sign of a model element's presentation: a shape with a name bar, drawn in a 16 by 16
 * design box scaled to the icon's size.
 */
public class DefaultGraphic extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        Rectangle2D shape = new Rectangle2D.Double(1.5, 2.5, 13, 11);
        g2.setColor(new Color(0xfff7d6));
        g2.fill(shape);
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(shape);
        g2.draw(new Rectangle2D.Double(1.5, 2.5, 13, 3));
    }
}
