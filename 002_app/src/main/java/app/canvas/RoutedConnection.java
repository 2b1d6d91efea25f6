package app.canvas;

import java.awt.Point;

import app.view.Bounds;

/**
 * A connection a generalization set's figure lines up with: its route (relative to its location)
 * and the figure at its target end.
 */
public interface RoutedConnection {

    PointList getPoints();

    Point getLocation();

    Bounds getTarget();
}
