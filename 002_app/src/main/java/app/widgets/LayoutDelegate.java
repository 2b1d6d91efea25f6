package app.widgets;

import java.awt.Dimension;

import app.ui.BoundsVisitor;

/**
 * Lays out a component's children in one place: a subclass reports each child's bounds to the
 * visitor it is given, and the same pass either places the children or measures them.
 */
public abstract class LayoutDelegate {

    protected abstract void layoutComponents(BoundsVisitor visitor);

    /** Runs the layout pass against the given visitor, placing nothing itself. */
    public void layoutInto(BoundsVisitor visitor) {
        layoutComponents(visitor);
    }

    /** Sets each child to the bounds the pass reports. */
    public void layout() {
        layoutComponents((component, x, y, width, height) -> component.setBounds(x, y, width, height));
    }

    /**
     * The size that holds every reported child, measured from the owner's origin: the farthest
     * right and bottom edges, 0 for none.
     */
    public Dimension getLayoutSize() {
        Dimension size = new Dimension();
        layoutComponents((component, x, y, width, height) -> {
            size.width = Math.max(size.width, x + width);
            size.height = Math.max(size.height, y + height);
        });
        return size;
    }
}
