package app.diagram;

import app.view.Bounds;
import app.view.Owner;

/**
 * A view of a diagram's element on a canvas: a figure that knows its canvas, its scale and
 * whether it is locked or shown on a diagram embedded in another.
 */
public abstract class DiagramElementView extends Bounds {

    protected DiagramElementView(Owner owner) {
        super(owner);
    }

    /** The canvas the view is drawn on, or null on another owner. */
    public DiagramCanvas getCanvas() {
        return getOwner() instanceof DiagramCanvas ? (DiagramCanvas) getOwner() : null;
    }

    /** The editor the view lies on. */
    public abstract Owner getEditor();

    public abstract double getScale();

    public abstract boolean isLocked();

    /** Whether the view lies on a diagram shown inside another diagram's shape. */
    public abstract boolean isEmbedded();
}
