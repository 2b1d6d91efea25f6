/*
 * Paints a cube as a filled lilac hexagon with one inner edge, then a green plus last, so the plus
 * lies over the cube's lower right side.
 */
package app.actionicons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import v.ahw.DesignBoxIcon;

/**
 * The add-model sign: a cube with a plus, drawn in a 16 by 16 design box scaled to the icon's size.
 */
public class AddModelIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Path2D cube = new Path2D.Double();
        cube.moveTo(2.5, 4.5);
        cube.lineTo(6.5, 2);
        cube.lineTo(10.5, 4.5);
        cube.lineTo(10.5, 9.5);
        cube.lineTo(6.5, 12);
        cube.lineTo(2.5, 9.5);
        cube.closePath();
        g2.setColor(new Color(0xd8c8f0));
        g2.fill(cube);
        g2.setColor(new Color(0x5a4b7d));
        g2.draw(cube);
        // The only inner edge runs from the hexagon's centre (6.5, 7) down to its bottom vertex
        // (6.5, 12), splitting the lower half into two faces.
        g2.draw(new Line2D.Double(6.5, 7, 6.5, 12));
        g2.setColor(new Color(0x2e8b57));
        g2.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(new Line2D.Double(12, 9.5, 12, 14.5));
        g2.draw(new Line2D.Double(9.5, 12, 14.5, 12));
    }
}
