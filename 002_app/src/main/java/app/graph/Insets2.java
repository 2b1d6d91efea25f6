package app.graph;

import java.awt.Point;

import app.view.Bounds;
import app.view.Owner;

/**
 * A connector figure: a line from a source figure to a target figure through its bend points.
 * The points are in the connector's own coordinates.
 */
public abstract class Insets2 extends Bounds {
    private Bounds source;
    private Bounds target;
    private final PointList points = new PointList();
    private Object routing;

    protected Insets2() {
    }

    protected Insets2(Owner owner) {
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

    /** Called after the points were changed: the connector is drawn again. */
    public void pointsChanged() {
        repaint();
    }

    @Override
    public boolean isNode() {
        return false;
    }
}
