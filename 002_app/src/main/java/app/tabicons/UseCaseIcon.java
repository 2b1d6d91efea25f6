package app.tabicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The use case tab's sign: an ellipse, drawn in a 16 by 16 design box.
 */
public class UseCaseIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0xfff2cc));
        g2.fill(new java.awt.geom.Ellipse2D.Double(1, 4, 14, 8));
        g2.setColor(new Color(0x9c7a00));
        g2.setStroke(new BasicStroke(1.2f));
        g2.draw(new java.awt.geom.Ellipse2D.Double(1, 4, 14, 8));
    }
}
