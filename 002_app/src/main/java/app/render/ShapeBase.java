package app.render;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A Shape whose outline is asked of the subclass on every call, so it follows a figure that moves
 * or changes its outline after the Shape was handed out.
 */
public abstract class ShapeBase implements Shape {

    /** The outline as it stands now. */
    protected abstract Shape getShape();

    public Rectangle getBounds() {
        return getShape().getBounds();
    }

    public Rectangle2D getBounds2D() {
        return getShape().getBounds2D();
    }

    public boolean contains(double x, double y) {
        return getShape().contains(x, y);
    }

    public boolean contains(Point2D p) {
        return getShape().contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return getShape().intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return getShape().intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return getShape().contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return getShape().contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return getShape().getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return getShape().getPathIterator(at, flatness);
    }
}
