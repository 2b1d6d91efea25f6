/*
 * Paints the shape palette picture: a rectangle and an ellipse side by side, with a triangle
 * below, each filled in its own colour and outlined in a shared one.
 */
package app.artwork;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import v.ahw.DesignBoxIcon;

/** The freehand shape palette's picture: a rectangle, an ellipse and a triangle in the 16 by 16 design box. */
public class ShapePaletteIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(0.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Path2D triangle = new Path2D.Double();
        triangle.moveTo(8, 9);
        triangle.lineTo(12, 15);
        triangle.lineTo(4, 15);
        triangle.closePath();
        // Shapes pair with fills by index, so both arrays need the same length and order; the
        // triangle's apex at (8,9) lies in the gap between the upper shapes' edges at 7.5 and 8.5.
        java.awt.Shape[] shapes = {new Rectangle2D.Double(1.5, 1.5, 6, 6), new Ellipse2D.Double(8.5, 1.5, 6, 6), triangle};
        Color[] fills = {new Color(0xc4dcff), new Color(0xfff3c4), new Color(0xd4f0c8)};
        for (int i = 0; i < shapes.length; i++) {
            g2.setColor(fills[i]);
            g2.fill(shapes[i]);
            g2.setColor(new Color(0x5a5a5a));
            g2.draw(shapes[i]);
        }
    }
}
