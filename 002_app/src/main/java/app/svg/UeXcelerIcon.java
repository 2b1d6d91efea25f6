package app.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The UeXceler window's sign: a user-story card before a board column, drawn in a 16 by 16 design box; it takes the size it is given (setDimension).
 */
public class UeXcelerIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x2e8b57));
        g2.fillRect(1, 1, 6, 14);
        g2.setColor(new Color(0xfff7a8));
        g2.fillRect(6, 4, 9, 8);
        g2.setColor(new Color(0x555555));
        g2.setStroke(new BasicStroke(1f));
        g2.drawRect(6, 4, 9, 8);
    }
}
