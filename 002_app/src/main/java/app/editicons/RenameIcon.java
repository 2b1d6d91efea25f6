package app.editicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The mark of renaming: a text cursor beside an underlined name, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class RenameIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x37474f));
        g2.setStroke(new BasicStroke(1.4f));
        g2.drawLine(2, 12, 9, 12);
        g2.drawLine(12, 3, 12, 13);
        g2.drawLine(10, 3, 14, 3);
        g2.drawLine(10, 13, 14, 13);
    }
}
