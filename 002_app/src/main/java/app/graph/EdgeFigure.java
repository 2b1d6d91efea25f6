package app.graph;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import app.shape.Padding;
import app.view.Bounds;
import app.view.Owner;

/**
 * A connector figure: a line from a source figure to a target figure through its bend points.
 * The points are in the connector's own coordinates.
 */
public abstract class EdgeFigure extends Bounds {
    private Bounds source;
    private Bounds target;
    private final PointList points = new PointList();
    private Object routing;
    private Padding diagramPadding;
    private Padding shapePadding;

    protected EdgeFigure() {
    }

    protected EdgeFigure(Owner owner) {
        super(owner);
    }

    public Bounds getSourceNode() {
        return source;
    }

    public Bounds getTargetNode() {
        return target;
    }

    public void setSourceNode(Bounds source) {
        if (this.source != null) {
            this.source.detachConnection(this);
        }
        this.source = source;
        if (source != null) {
            source.attachConnection(this);
        }
    }

    public void setTargetNode(Bounds target) {
        if (this.target != null) {
            this.target.detachConnection(this);
        }
        this.target = target;
        if (target != null) {
            target.attachConnection(this);
        }
    }

    /** The two ends, as the edit parts name them. */
    public Bounds getFirstBounds() {
        return source;
    }

    public Bounds getSecondBounds() {
        return target;
    }

    public PointList getPoints() {
        return points;
    }

    public Object getRouting() {
        return routing;
    }

    public void setRouting(Object routing) {
        this.routing = routing;
    }

    public Point getSourcePoint() {
        return points.isEmpty() ? null : points.get(0);
    }

    public Point getTargetPoint() {
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    /** The point next to the source end, where the first segment turns. */
    public Point getSourceAdjacentPoint() {
        return points.size() < 2 ? getTargetPoint() : points.get(1);
    }

    public Point getTargetAdjacentPoint() {
        return points.size() < 2 ? getSourcePoint() : points.get(points.size() - 2);
    }

    /** The room between the connector's route and its diagram's edges, as last updated; null off a diagram. */
    public Padding getDiagramPadding() {
        if (diagramPadding == null) {
            updateDiagramPadding();
        }
        return diagramPadding;
    }

    /** The room between the connector's route and the edges of what it lies in, as last updated. */
    public Padding getShapePadding() {
        if (shapePadding == null) {
            updateShapePadding();
        }
        return shapePadding;
    }

    public void updateDiagramPadding() {
        Owner owner = getOwner();
        if (owner == null || getParent() == null) {
            diagramPadding = null;
            return;
        }
        Rectangle route = getRouteBounds();
        route.setLocation(SwingUtilities.convertPoint(getParent(), route.getLocation(), owner));
        diagramPadding = paddingIn(route, owner.getWidth(), owner.getHeight());
    }

    public void updateShapePadding() {
        Container parent = getParent();
        shapePadding = parent == null ? null : paddingIn(getRouteBounds(), parent.getWidth(), parent.getHeight());
    }

    /** The box the route's points take in the parent's coordinates; the connector's bounds without points. */
    private Rectangle getRouteBounds() {
        if (points.isEmpty()) {
            return getBounds();
        }
        Rectangle route = new Rectangle(points.get(0));
        for (Point p : points) {
            route.add(p);
        }
        route.translate(getX(), getY());
        return route;
    }

    private static Padding paddingIn(Rectangle route, int width, int height) {
        return new Padding(route.y, route.x, height - route.y - route.height, width - route.x - route.width);
    }

    /** Called after the points were changed: the connector is drawn again. */
    public void pointsChanged() {
        repaint();
    }

    @Override
    public boolean isNode() {
        return false;
    }
}
