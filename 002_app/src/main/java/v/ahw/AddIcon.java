package v.ahw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The add sign: a green plus, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class AddIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x2e9e44));
        g2.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine(8, 3, 8, 13);
        g2.drawLine(3, 8, 13, 8);
    }
}
