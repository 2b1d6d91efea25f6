package app.connectors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.canvas.CanvasItem;
import app.canvas.EditContext;
import app.canvas.RoutedConnection;
import app.canvas.PointList;
import app.canvas.ViewEngine;
import app.diagram.edit.ConnectionKind;
import app.edits.ConnectionEditData;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.shapes.ConnectionShape;
import app.state.EditData;
import app.view.Bounds;

/**
 * A connector figure that edits its connection: its two ends (each end set through
 * setSource/setTarget with the end's index), its route (points relative to the connector, from
 * the source's centre to the target's until set), the figures decorating it, and its state saved
 * for an edit and restored from it. The hooks (attachEnds, onCreated, onLoaded, onAdded,
 * afterRouting ...) let a kind of connector add its own rules; canConnectSource/Target say whether
 * an end may go to a figure.
 */
public class ConnectionBase extends Port implements RoutedConnection, ConnectionShape {
    private final PointList points = new PointList();
    private final List<Bounds> decorations = new ArrayList<>();
    private EditData editData;

    public ConnectionBase(DiagramEditor editor, ConnectionKind kind) {
        super(editor, kind.getModelElement(), kind.getShapeType());
    }

    @Override
    public void setSource(Bounds source) {
        setSource(source, 0);
    }

    @Override
    public void setTarget(Bounds target) {
        setTarget(target, 0);
    }

    /** Joins the source end to the figure (the index is the end's place among its figure's ends). */
    public void setSource(Bounds source, int index) {
        super.setSource(source);
        endsChanged();
    }

    public void setTarget(Bounds target, int index) {
        super.setTarget(target);
        endsChanged();
    }

    private void endsChanged() {
        if (getSource() != null && getTarget() != null) {
            attachEnds(getSource(), getTarget());
            validatePath();
        }
    }

    /** Both ends are joined: the route becomes the straight line between their centres. */
    protected void attachEnds(Bounds self, Bounds other) {
        points.clear();
        points.add(new Point(self.getCenterX() - getX(), self.getCenterY() - getY()));
        points.add(new Point(other.getCenterX() - getX(), other.getCenterY() - getY()));
    }

    /** Joins one end to the figure (the source end where isSource); the connection it makes. */
    public RoutedConnection attachEnd(Bounds end, ViewEngine engine, boolean isSource) {
        if (isSource) {
            setSource(end, 0);
        } else {
            setTarget(end, 0);
        }
        return this;
    }

    /** Whether the source end may go to the item: a figure other than the connector and its target. */
    public boolean canConnectSource(CanvasItem item) {
        return item instanceof Bounds && item != this && item != getTarget();
    }

    public boolean canConnectTarget(CanvasItem item) {
        return item instanceof Bounds && item != this && item != getSource();
    }

    /** The route changed: the connector is fitted around it again. */
    protected void validatePath() {
        updateGeometry();
        afterRouting();
    }

    /** After the connector was fitted to its route: it and its decorations are drawn again. */
    public void afterRouting() {
        repaint();
        for (Bounds decoration : decorations) {
            decoration.repaint();
        }
    }

    /**
     * Tells the connector it was placed on its editor: made by the editor's tool (created), or as
     * its diagram loaded.
     */
    public final void notifyPlaced(boolean created) {
        if (created) {
            onCreated();
            onAdded(true);
        } else {
            onLoaded();
        }
    }

    /** The connector was made by a tool of its editor. */
    protected void onCreated() {
        validatePath();
    }

    /** The connector was placed on its editor (flag: by the user, not while its diagram loaded). */
    protected void onAdded(boolean flag) {
        validatePath();
    }

    /** The connector was placed as its diagram loaded. */
    protected void onLoaded() {
        validatePath();
    }

    public void setPoints(Point[] route) {
        setRoute(route);
    }

    /** Takes the route as it is (the points relative to the connector), with no further rule. */
    public final void setRoute(Point[] route) {
        points.clear();
        for (Point p : route) {
            points.add(new Point(p));
        }
        recomputePath();
    }

    @Override
    public PointList getPoints() {
        return points;
    }

    /** Fits the connector to its route again. */
    protected void recomputePath() {
        validatePath();
    }

    /** Takes the route of the other connector (one copied beside it, say). */
    protected void adoptFrom(ConnectionShape other, int index) {
        if (other instanceof ConnectionBase) {
            setRoute(((ConnectionBase) other).getPoints().toArray(new Point[0]));
        }
    }

    /** Brings the connector over the figures beside it; drawn again where repaint is set. */
    protected void updateLayer(boolean notifyModel, boolean repaint) {
        Container parent = getParent();
        if (parent != null && parent.getComponentZOrder(this) > 0) {
            parent.setComponentZOrder(this, 0);
        }
        if (notifyModel && getLink() != null) {
            getLink().setModified(true);
        }
        if (repaint) {
            repaint();
        }
    }

    /** A figure drawn with the connector (the figure of its generalization set, say). */
    protected void addDecoration(Bounds decoration) {
        if (!decorations.contains(decoration)) {
            decorations.add(decoration);
        }
    }

    protected EditData createEditData() {
        return new ConnectionEditData();
    }

    /** The state being saved for the next edit. */
    public EditData getEditData() {
        if (editData == null) {
            editData = createEditData();
        }
        return editData;
    }

    /** Saves the connector's model element and ends in the edit; the next save starts afresh. */
    protected boolean saveState(EditContext context) {
        EditData data = getEditData();
        data.setSubject(getModelElement());
        if (data instanceof ConnectionEditData) {
            ((ConnectionEditData) data).setEnds(getSource(), getTarget());
        }
        context.keep(this, data);
        editData = null;
        return true;
    }

    /** Puts the ends of the saved state back. */
    protected void restoreState(EditContext context, EditData data) {
        restoreEnds(data);
    }

    /** Goes back to the state the connector saved in the edit. */
    protected void revertState(EditContext context) {
        restoreEnds(context.getSaved(this));
    }

    private void restoreEnds(EditData data) {
        if (data instanceof ConnectionEditData) {
            super.setSource(((ConnectionEditData) data).getSource());
            super.setTarget(((ConnectionEditData) data).getTarget());
            endsChanged();
        }
    }

    /** The figure the connector lies in; the connector itself where it lies on the editor. */
    protected Bounds getContainer() {
        Bounds parent = getParentShape();
        return parent != null ? parent : this;
    }

    /** The figures beside the connector in what holds it. */
    protected Vector getLocalNodes() {
        Vector nodes = new Vector();
        Container parent = getParent();
        if (parent != null) {
            for (Component child : parent.getComponents()) {
                if (child instanceof Bounds && child != this) {
                    nodes.add(child);
                }
            }
        }
        return nodes;
    }
}
