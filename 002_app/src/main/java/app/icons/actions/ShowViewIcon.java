package app.icons.actions;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

import v.ahw.DesignBoxIcon;

/**
 * The show-view sign: an eye, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ShowViewIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Path2D eye = new Path2D.Double();
        eye.moveTo(1, 8);
        eye.quadTo(8, 1, 15, 8);
        eye.quadTo(8, 15, 1, 8);
        eye.closePath();
        g2.setColor(Color.white);
        g2.fill(eye);
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(eye);
        g2.setColor(new Color(0x2f7bd0));
        g2.fill(new Ellipse2D.Double(5.5, 5.5, 5, 5));
    }
}
