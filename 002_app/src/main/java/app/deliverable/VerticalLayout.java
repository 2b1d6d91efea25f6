package app.deliverable;

import java.awt.Point;

import app.canvas.CanvasShape;
import app.canvas.ShapeContainer;
import app.priromex.SelectedShape;

/**
 * The Class VerticalLayout.
 */
final class VerticalLayout implements CanvasListener {

    final int gap;

    /**
     * Instantiates a new vertical layout.
     * 
     * @param gap
     *            the gap
     */
    VerticalLayout(int gap) {

        super();
        this.gap = gap;
    }

    /**
     * On pointer click.
     * 
     * @param point
     *            the point
     * @see app.deliverable.CanvasListener#onPointerClick(java.awt.Point)
     */
    public void onPointerClick(Point point) {

        // A click moves the cursor down by one gap. The caller's Point is changed in place.
        point.y += this.gap;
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
        element.setBounds(p.x + (colDelta - width) / 2, p.y, width, height);
        // The cursor moves before the growth check, so the trailing gap counts toward the parent's
        // height. For example, p.y 200, height 40 and gap 10 give 250.
        p.y += height + this.gap;

        // expand reference container if needed
        ShapeContainer container = parent.getContainer();

        int ch = parent.getHeight();
        // Height needed from the parent's top edge to the cursor. For example, parent y 100 and
        // cursor 250 give 150.
        int ph = p.y - parent.getY();

        int maxh = Math.max(ch, ph);

        // The parent only grows. Unlike the horizontal layout, the container itself is not resized
        // here.
        parent.setSize(parent.getWidth(), maxh);
        parent.refresh();

        // adjust heights of subcontainers
        int y2 = container.getBottomEdge();

        // Every child of the container is stretched down to the container's current bottom edge.
        for (CanvasShape subcontainer : container.getChildren()) {

            subcontainer.setSize(subcontainer.getWidth(), y2
                    - subcontainer.getY());
            subcontainer.refresh();
        }
    }
}
