package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The properties sign: a sheet of lines, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class PropertiesIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(Color.white);
        g2.fill(new Rectangle2D.Double(2.5, 1.5, 11, 13));
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(new Rectangle2D.Double(2.5, 1.5, 11, 13));
        for (int i = 0; i < 4; i++) {
            g2.draw(new Line2D.Double(4.5, 4.5 + i * 2.5, 11.5, 4.5 + i * 2.5));
        }
    }
}
