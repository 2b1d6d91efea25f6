package app.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The mark of creating something: a plus sign, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class CreateIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x2e7d32));
        g2.setStroke(new BasicStroke(2.2f));
        g2.drawLine(8, 3, 8, 13);
        g2.drawLine(3, 8, 13, 8);
    }
}
