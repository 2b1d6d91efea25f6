/*
 * Paints the design picture in the 16 by 16 design box: connector lines first, then three boxes
 * filled and outlined over the line ends.
 */
package app.artwork;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/**
 * The design picture: three shapes joined by connectors, drawn in the 16 by 16 design box.
 */
public class DesignArtwork extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(0.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x7a7a7a));
        // Each line joins edge midpoints: (8,5) is the middle of the top box's bottom edge (5.5 +
        // 5/2, 2 + 3), and (4,10) is the middle of the left box's top edge.
        g2.draw(new Line2D.Double(8, 5, 4, 10));
        g2.draw(new Line2D.Double(8, 5, 12, 10));
        Rectangle2D[] boxes = {
            new Rectangle2D.Double(5.5, 2, 5, 3),
            new Rectangle2D.Double(1.5, 10, 5, 3),
            new Rectangle2D.Double(9.5, 10, 5, 3)
        };
        for (Rectangle2D box : boxes) {
            g2.setColor(new Color(0xfff3c4));
            g2.fill(box);
            g2.setColor(new Color(0xc08a00));
            g2.draw(box);
        }
    }
}
