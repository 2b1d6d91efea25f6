package app.deliverable;

import java.awt.Point;

import app.canvas.CanvasShape;
import app.canvas.ShapeContainer;
import app.priromex.SelectedShape;

/**
 * The Class HorizontalLayout.
 */
final class HorizontalLayout implements CanvasListener {

    final int gap;

    final int margin;

    /**
     * Instantiates a new horizontal layout.
     * 
     * @param gap
     *            the gap
     * @param margin
     *            the margin
     */
    HorizontalLayout(int gap, int margin) {

        super();
        this.gap = gap;
        this.margin = margin;
    }

    /**
     * On pointer click.
     * 
     * @param point
     *            the point
     * @see app.deliverable.CanvasListener#onPointerClick(java.awt.Point)
     */
    public void onPointerClick(Point point) {

        // A click moves the cursor right by one gap. The caller's Point is changed in place.
        point.x += this.gap;
    }

    /**
     * On drop.
     * 
     * @param element
     *            the element
     * @param parent
     *            the parent
     * @param p
     *            the p
     * @param width
     *            the width
     * @param height
     *            the height
     * @param colDelta
     *            the col delta
     * @param rowDelta
     *            the row delta
     * @see app.deliverable.CanvasListener#onDrop(app.priromex.SelectedShape,
     *      app.canvas.CanvasShape, java.awt.Point, int, int, int, int)
     */
    public void onDrop(SelectedShape element,
            CanvasShape parent,
            Point p,
            int width,
            int height,
            int colDelta,
            int rowDelta) {

        // place child into the container
        element.setBounds(p.x, p.y + (rowDelta - height) / 2, width, height);

        // expand reference container if needed
        int cw = parent.getWidth();
        // Parent width needed to cover the new shape plus half the margin. For example, p.x 100,
        // width 80, margin 20 and parent x 40 give 150.
        int pw = p.x + width + this.margin / 2 - parent.getX();

        // The parent never shrinks here, because only the larger of the two widths is kept.
        int maxw = Math.max(cw, pw);

        ShapeContainer container = parent.getContainer();

        int ncw = container.getWidth();
        // Container width that reaches the parent's required right edge. The container also only
        // grows.
        int ncw1 = parent.getX() + maxw - container.getX();

        container.setSize(Math.max(ncw, ncw1), container.getHeight());
        container.refresh();

        // The parent is then snapped to end exactly at the container's right edge.
        parent.setSize(container.getRightEdge() - parent.getX(),
                parent.getHeight());
        parent.refresh();

        // The shared cursor moves past this shape and one gap, so the next drop lands to its
        // right.
        p.x += width + this.gap;

        // adjust widths of subcontainers
        int x2 = container.getRightEdge();

        // Every child of the container is stretched to the container's right edge, not only the
        // parent.
        for (CanvasShape subcontainer : container.getChildren()) {

            subcontainer.setSize(x2 - subcontainer.getX(),
                    subcontainer.getHeight());
            subcontainer.refresh();
        }
    }
}
