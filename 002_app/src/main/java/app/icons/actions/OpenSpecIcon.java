package app.icons.actions;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The open-specification sign: a sheet with lines of text, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class OpenSpecIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Rectangle2D sheet = new Rectangle2D.Double(3, 1.5, 10, 13);
        g2.setColor(Color.white);
        g2.fill(sheet);
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(sheet);
        g2.setColor(new Color(0x2f7bd0));
        for (int i = 0; i < 4; i++) {
            g2.draw(new Line2D.Double(5, 4.5 + i * 2.5, 11, 4.5 + i * 2.5));
        }
    }
}
