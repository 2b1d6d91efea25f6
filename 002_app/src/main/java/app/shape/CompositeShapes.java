package app.shape;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import app.view.Bounds;

/**
 * Builds the three faces of a box figure in the figure's own coordinates: the front takes the
 * lower left of the figure, the top and side faces recede by a depth of 8 (times the scale) up and
 * right.
 */
public final class CompositeShapes {
    private CompositeShapes() {
    }

    public static CompositeShape create(Bounds node, double scale) {
        double w = node.getWidth();
        double h = node.getHeight();
        double d = Math.min(8.0 * scale, Math.min(w, h) / 3);
        Rectangle2D.Double front = new Rectangle2D.Double(0, d, w - d, h - d);
        GeneralPath top = new GeneralPath();
        top.moveTo(0, d);
        top.lineTo(d, 0);
        top.lineTo(w, 0);
        top.lineTo(w - d, d);
        top.closePath();
        GeneralPath side = new GeneralPath();
        side.moveTo(w - d, d);
        side.lineTo(w, 0);
        side.lineTo(w, h - d);
        side.lineTo(w - d, h);
        side.closePath();
        return new CompositeShape(front, top, side);
    }
}
