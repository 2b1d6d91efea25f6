package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The mark of something obsolete: a struck-through circle, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class ObsoleteIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0xb03a2e));
        g2.setStroke(new BasicStroke(1.8f));
        g2.drawOval(2, 2, 12, 12);
        g2.drawLine(4, 12, 12, 4);
    }
}
