package app.images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The term editor: a book with a pen, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class TermEditorIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1.2f));
        g2.setColor(new Color(0x7d3c98));
        g2.drawRect(2, 2, 9, 12);
        g2.drawLine(4, 2, 4, 14);
        g2.setColor(new Color(0xca6f1e));
        g2.setStroke(new BasicStroke(2f));
        g2.drawLine(9, 14, 14, 9);
    }
}
