package app.icon.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * Generate a use case: a goal flag to an ellipse, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class GenerateUseCaseIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x239b56));
        g2.drawLine(2, 1, 2, 9);
        g2.fillPolygon(new int[] {2, 7, 2}, new int[] {1, 3, 5}, 3);
        g2.setColor(new Color(0x2874a6));
        g2.drawOval(5, 9, 10, 6);
    }
}
