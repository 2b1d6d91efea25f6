package v.ahw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * An arrow pointing up (move to the list above), drawn in a 16 by 16 design box scaled to the
 * icon's size.
 */
public class ArrowUpIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x3c6ea8));
        g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine(8, 13, 8, 3);
        g2.drawLine(8, 3, 4, 7);
        g2.drawLine(8, 3, 12, 7);
    }
}
