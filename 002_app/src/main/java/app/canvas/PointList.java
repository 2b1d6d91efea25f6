package app.canvas;

import java.awt.Point;
import java.util.ArrayList;

/** The points of a connector's route, in order from its source to its target, relative to the connector. */
public class PointList extends ArrayList<Point> {
}
