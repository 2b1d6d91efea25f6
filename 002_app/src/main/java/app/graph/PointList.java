package app.graph;

import java.awt.Point;
import java.util.ArrayList;

/**
 * The bend points of a connector, from its source end to its target end.
 */
public class PointList extends ArrayList<Point> {
    private static final long serialVersionUID = 1L;
}
