package app.geom;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Plane geometry on points.
 */
public final class Geometry {
    private Geometry() {
    }

    public static double distance(Point a, Point b) {
        return a.distance(b);
    }

    /** The point at the given distance from a, on the line from a towards b (or beyond it). */
    public static Point2D pointAlong(Point a, Point b, double distance) {
        double len = a.distance(b);
        if (len == 0) {
            return new Point2D.Double(a.x, a.y);
        }
        double t = distance / len;
        return new Point2D.Double(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }

    public static Point pointAtDistance(Point a, Point b, double distance) {
        Point2D p = pointAlong(a, b, distance);
        return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
    }
}
