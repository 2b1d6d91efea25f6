/*
 * Wraps an edge element together with the ids of its source and target cells, and builds its
 * route. The ids are read once at construction and resolved later through an IdCache, so the end
 * cells only need to be cached by the time they are looked up. A route is built by beginRouting,
 * then waypoint additions, then endRouting. applySourceConstraint and applyTargetConstraint move
 * an end point onto the fraction of the end cell's box given by the exit or entry attributes. When
 * both attributes of that end are absent, they switch that end of the edge to auto-connect
 * instead.
 */
package app.diagram.loader;

import java.awt.Point;
import java.util.Collection;

import app.diagram.DeployedObject;
import app.xml.XmlElement;

public class EdgeCell extends StyledCell {
    private static final String SOURCE_ATTR = "source";
    private static final String TARGET_ATTR = "target";
    private static final String EXIT_X_ATTR = "exitX";
    private static final String EXIT_Y_ATTR = "exitY";
    private static final String ENTRY_X_ATTR = "entryX";
    private static final String ENTRY_Y_ATTR = "entryY";
    private final int sourceId;
    private final int targetId;
    // Marks a constraint attribute that is absent.
    private static final double UNSET_VALUE = 2.2250738585072014E-308d;

    public EdgeCell(DeployedObject edge, XmlElement node, StyleMap style) {
        super(edge, node, style);
        // A missing source or target attribute is stored as the importer's NO_ID value,
        // Integer.MIN_VALUE, which the importer checks before deferring a route.
        sourceId = readIntAttr(node, SOURCE_ATTR);
        this.targetId = readIntAttr(node, TARGET_ATTR);
    }

    private static int readIntAttr(XmlElement node, String name) {
        return MxGraphImporter.getIntAttr(node, name);
    }

    /**
     * Resolved at call time, so it only finds a cell that is already in the cache.
     */
    public StyledCell getSourceCell(IdCache cache) {
        return cache.get(sourceId);
    }

    public StyledCell getTargetCell(IdCache cache) {
        return cache.get(targetId);
    }

    /**
     * A null cell is ignored and the edge end stays as it was.
     */
    public void setSourceCell(StyledCell cell) {
        if (cell != null) {
            getEdge().setFrom(cell.getCell());
        }
    }

    public void setTargetCell(StyledCell cell) {
        if (cell != null) {
            getEdge().setTo(cell.getCell());
        }
    }

    private DeployedObject getEdge() {
        return (DeployedObject) getCell();
    }

    public void addWaypoint(Point point) {
        if (point != null) {
            getEdge().addPoint(point);
        }
    }

    public void addWaypoints(Collection<Point> points) {
        if (points != null && !points.isEmpty()) {
            for (Point point : points) {
                addWaypoint(point);
            }
        }
    }

    public Point[] getWaypoints() {
        return getEdge().getPoints();
    }

    public void translateWaypoints(int dx, int dy) {
        getEdge().translatePoints(dx, dy);
    }

    public int getSourceId() {
        return sourceId;
    }

    public Point getSourcePoint(IdCache cache) {
        return getPortPoint(cache, sourceId);
    }

    public Point getTargetPoint(IdCache cache) {
        return getPortPoint(cache, targetId);
    }

    /**
     * Returns the end cell's location, or null when the id is not in the cache; the importer uses
     * it when the geometry has no point for that end.
     */
    private Point getPortPoint(IdCache cache, int id) {
        Point point = null;
        StyledCell cell = cache.get(id);
        if (cell != null) {
            point = cell.getLocation();
        }
        return point;
    }

    public MxPoint applySourceConstraint(MxPoint point, IdCache cache) {
        return applyConstraint(point, cache, createSourceSide());
    }

    private ConstraintSide createSourceSide() {
        return new ExitConstraint(this);
    }

    private ConstraintSide createTargetSide() {
        return new EntryConstraint(this);
    }

    /**
     * The point is changed in place and returned, and a null point comes back as null. When only
     * one of the two attributes is set, auto-connect is not switched on and only that axis moves.
     * For example, with x = 0.5 and y unset on a cell at x 100 with width 40, point.x becomes 120
     * and y is left as it was.
     */
    private MxPoint applyConstraint(MxPoint point, IdCache cache, ConstraintSide side) {
        if (point != null) {
            double x = getConstraintValue(side.getXAttrName());
            double y = getConstraintValue(side.getYAttrName());
            if (isUnset(x) && isUnset(y)) {
                side.enableConstraint(getEdge());
            } else {
                StyledCell cell = side.findCell(cache);
                if (cell != null) {
                    applyXConstraint(point, x, cell);
                    applyYConstraint(point, y, cell);
                }
            }
        }
        return point;
    }

    private void applyYConstraint(MxPoint point, double factor, StyledCell cell) {
        if (!isUnset(factor)) {
            // The cast truncates toward zero: with y 10, height 25 and factor 0.5, the value is
            // 22.5 and the point gets 22.
            point.setY((int) (cell.getY() + (((double) cell.getHeight()) * factor)));
        }
    }

    private void applyXConstraint(MxPoint point, double factor, StyledCell cell) {
        if (!isUnset(factor)) {
            point.setX((int) (cell.getX() + (((double) cell.getWidth()) * factor)));
        }
    }

    private double getConstraintValue(String name) {
        return getDoubleAttr(name, UNSET_VALUE);
    }

    private static boolean isUnset(double value) {
        // Exact equality works because getDoubleAttr hands back this same constant for an absent
        // attribute; an attribute that really holds this value also reads as absent.
        return value == UNSET_VALUE;
    }

    public MxPoint applyTargetConstraint(MxPoint point, IdCache cache) {
        return applyConstraint(point, cache, createTargetSide());
    }

    public void endRouting() {
        getEdge().commitPoints();
    }

    /**
     * Moves only the edge's own location; its waypoints are moved by translateWaypoints.
     */
    public void offsetBy(int dx, int dy) {
        DeployedObject edge = getEdge();
        edge.setLocation(edge.getX() + dx, edge.getY() + dy);
    }

    public int getX2() {
        return getEdge().getX();
    }

    public int getY2() {
        return getEdge().getY();
    }

    /**
     * Clears the earlier points, so a second routing replaces the route instead of appending to
     * it.
     */
    public void beginRouting() {
        getEdge().clearPoints();
    }
}
