package v.ahw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * An arrow pointing down (move to the list below), drawn in a 16 by 16 design box scaled to the
 * icon's size.
 */
public class ArrowDownIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x3c6ea8));
        g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine(8, 3, 8, 13);
        g2.drawLine(8, 13, 4, 9);
        g2.drawLine(8, 13, 12, 9);
    }
}
