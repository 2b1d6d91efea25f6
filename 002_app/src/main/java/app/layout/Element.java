package app.layout;

import java.awt.Rectangle;

import app.context.ApplicationContext;
import app.edit.undo.TargetBoundsCommand;
import app.priromex.Port;
import app.priromex.SelectedShape;

/**
 * The layout's model of a shape: the bounds the layout gives it (taken from the shape, changed
 * by the layout and applied to the shape when the pass is done), its place among the shapes
 * (the shape it lies in, the shapes and connectors inside it) and the connectors at it.
 */
public class Element {
    final NodeMap map;
    private final SelectedShape shape;
    private Rectangle bounds;
    private Rectangle saved;

    Element(NodeMap map, SelectedShape shape) {
        this.map = map;
        this.shape = shape;
        this.bounds = shape.getBounds();
    }

    public SelectedShape getShape() {
        return shape;
    }

    /** The bounds the layout gives the shape; changed in place by the layout. */
    public Rectangle getBounds() {
        return bounds;
    }

    /** Takes the shape's bounds again, dropping what the layout gave it. */
    public void reset() {
        bounds = shape.getBounds();
    }

    public void shift(int dx, int dy) {
        bounds.translate(dx, dy);
    }

    /** A locked shape is not pushed aside by the layout. */
    public boolean isPinned() {
        return shape.isLocked();
    }

    /** The model of the shape this one lies in; null on the editor itself. */
    public Element getParent() {
        return shape.getParent() instanceof SelectedShape && !(shape.getParent() instanceof Port)
                ? (Element) map.get(shape.getParent()) : null;
    }

    /** The models of the shapes inside this one. */
    public Element[] getChildren() {
        return map.elementsIn(shape);
    }

    /** The models of the connectors inside this shape. */
    public EdgeView[] getEdges() {
        return map.edgesIn(shape);
    }

    /** The connectors that end at this shape. */
    public EdgeView[] getIncomingEdges() {
        return map.edgesAt(shape, false);
    }

    /** The connectors that start at this shape. */
    public EdgeView[] getOutgoingEdges() {
        return map.edgesAt(shape, true);
    }

    /** Keeps the shape's bounds, for restoreLayout; the layout's bounds start from them. */
    public void saveLayout(ApplicationContext context) {
        saved = shape.getBounds();
        bounds = shape.getBounds();
    }

    /** Puts the shape back where saveLayout found it. */
    public void restoreLayout() {
        if (saved != null) {
            bounds = new Rectangle(saved);
            place(null);
        }
    }

    /** Gives the shape the layout's bounds, recorded in the context's history when one is given. */
    public void apply(ApplicationContext context) {
        place(context);
    }

    /** Gives the shape the layout's bounds and draws it again. */
    public void refresh() {
        place(null);
        shape.refresh();
    }

    private void place(ApplicationContext context) {
        Rectangle old = shape.getBounds();
        if (!old.equals(bounds)) {
            if (context != null) {
                context.record(new TargetBoundsCommand(shape, old));
            }
            shape.applyBounds(bounds.x, bounds.y, bounds.width, bounds.height, false, true);
        }
    }
}
