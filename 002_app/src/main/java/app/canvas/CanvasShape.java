package app.canvas;

/**
 * A shape of a diagram's surface that holds other shapes, such as a lane of a pool: the lane
 * layouts of app.deliverable place shapes into it and stretch it and its container to fit them.
 */
public interface CanvasShape {

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setSize(int width, int height);

    /** Lays the shape out again on its surface after its bounds changed. */
    void refresh();

    /** The shape that holds this one and its siblings (a lane's pool). */
    ShapeContainer getContainer();

    /** Places the node in this shape. */
    void attach(DiagramNode node);

    /** Grows the shape (and its container) to hold what is placed in it. */
    void relayout();
}
