package app.graph;

import java.awt.Point;

/**
 * Routes a connector in horizontal and vertical segments: out of the source along the longer
 * axis to halfway, across, then on to the target.
 */
public class OrthogonalRouting {
    public PointList route(Point from, Point to) {
        PointList points = new PointList();
        points.add(new Point(from));
        if (from.x != to.x && from.y != to.y) {
            if (Math.abs(to.x - from.x) >= Math.abs(to.y - from.y)) {
                int midX = (from.x + to.x) / 2;
                points.add(new Point(midX, from.y));
                points.add(new Point(midX, to.y));
            } else {
                int midY = (from.y + to.y) / 2;
                points.add(new Point(from.x, midY));
                points.add(new Point(to.x, midY));
            }
        }
        points.add(new Point(to));
        return points;
    }
}
