package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The mark of a revision: a clock face with its hands, drawn in a 16 by 16 design box scaled to
 * the icon's size.
 */
public class RevisionIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x1569bc));
        g2.setStroke(new BasicStroke(1.6f));
        g2.drawOval(2, 2, 12, 12);
        g2.drawLine(8, 8, 8, 4);
        g2.drawLine(8, 8, 11, 10);
    }
}
