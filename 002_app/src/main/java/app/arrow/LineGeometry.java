package app.arrow;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/** Points on the (infinite) line through a segment, where the fishbone's arrows meet their axis. */
final class LineGeometry {
    private LineGeometry() {
    }

    /**
     * The point of the line through the segment at height y, written into target and returned. A
     * horizontal line has no such point unless it lies at y; its start x is taken then.
     */
    static Point2D pointAtY(Line2D line, double y, Point2D target) {
        double x1 = line.getX1();
        double y1 = line.getY1();
        double dy = line.getY2() - y1;
        double x = dy == 0.0 ? x1 : x1 + (line.getX2() - x1) * (y - y1) / dy;
        target.setLocation(x, y);
        return target;
    }
}
