/*
 * Paints the guided process picture: a path of two segments through three step points, then a dot
 * on each, the first two filled as done and the last white.
 */
package app.artwork;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import v.ahw.DesignBoxIcon;

/**
 * The guided process picture: steps on a path, the first ones done, drawn in the 16 by 16 design
 * box.
 */
public class GuideProcessArtwork extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(0.7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x7a7a7a));
        g2.draw(new Line2D.Double(3, 12, 8, 8));
        g2.draw(new Line2D.Double(8, 8, 13, 4));
        double[][] steps = {{3, 12}, {8, 8}, {13, 4}};
        for (int i = 0; i < steps.length; i++) {
            // Each dot is centred on its step: corner = point − 1.8, size 3.6, so the step at
            // (8,8) gives a dot from 6.2 to 9.8.
            Ellipse2D dot = new Ellipse2D.Double(steps[i][0] - 1.8, steps[i][1] - 1.8, 3.6, 3.6);
            g2.setColor(i < 2 ? new Color(0x4caf50) : Color.white);
            g2.fill(dot);
            g2.setColor(new Color(0x3c7fb1));
            g2.draw(dot);
        }
    }
}
