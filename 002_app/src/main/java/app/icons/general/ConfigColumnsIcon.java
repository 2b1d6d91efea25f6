package app.icons.general;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The configure-columns sign: three columns, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ConfigColumnsIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x5a6b7d));
        for (int i = 0; i < 3; i++) {
            Rectangle2D column = new Rectangle2D.Double(1.5 + i * 4.5, 2.5, 3.5, 11);
            g2.setColor(i == 1 ? new Color(0xbfe0ff) : Color.white);
            g2.fill(column);
            g2.setColor(new Color(0x5a6b7d));
            g2.draw(column);
        }
    }
}
