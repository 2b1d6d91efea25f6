package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * Use case details: an ellipse over detail lines, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class UseCaseDetailIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x2874a6));
        g2.drawOval(1, 1, 13, 7);
        g2.setColor(new Color(0x5d6d7e));
        g2.drawLine(3, 11, 13, 11);
        g2.drawLine(3, 14, 10, 14);
    }
}
