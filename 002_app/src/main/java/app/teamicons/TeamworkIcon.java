package app.teamicons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;

import v.ahw.DesignBoxIcon;

/**
 * The teamwork sign: two persons side by side, drawn in a 16 by 16 design box scaled to the
 * icon's size.
 */
public class TeamworkIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        Color[] colors = {new Color(0x2f6fb0), new Color(0x2e8b57)};
        for (int i = 0; i < 2; i++) {
            double x = 1.5 + i * 6;
            g2.setColor(colors[i]);
            g2.fill(new Ellipse2D.Double(x + 1.5, 2, 4, 4));
            g2.fill(new Arc2D.Double(x, 7, 7, 8, 0, 180, Arc2D.CHORD));
        }
    }
}
