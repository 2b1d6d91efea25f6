/*
 * Paints the requirements picture: a rounded sheet filled and then outlined with the same shape,
 * with four ticked list rows drawn on it.
 */
package app.artwork;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The requirements picture: a sheet with ticked list lines, drawn in the 16 by 16 design box.
 */
public class RequirementsArtwork extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0xeaf4fb));
        g2.fill(new RoundRectangle2D.Double(2.5, 1.5, 11, 13, 1.5, 1.5));
        g2.setColor(new Color(0x3c7fb1));
        g2.setStroke(new BasicStroke(0.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new RoundRectangle2D.Double(2.5, 1.5, 11, 13, 1.5, 1.5));
        for (int i = 0; i < 4; i++) {
            // Rows fall at y 4.5, 7.3, 10.1 and 12.9; each tick dips 0.8 below y and rises to 0.6
            // above it, so it stays inside the sheet's 1.5 to 14.5.
            double y = 4.5 + i * 2.8;
            g2.setColor(new Color(0x4caf50));
            g2.draw(new Line2D.Double(4, y, 4.8, y + 0.8));
            g2.draw(new Line2D.Double(4.8, y + 0.8, 6, y - 0.6));
            g2.setColor(new Color(0x7a7a7a));
            g2.draw(new Line2D.Double(7, y, 12, y));
        }
    }
}
