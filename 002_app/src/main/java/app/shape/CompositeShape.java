package app.shape;

import java.awt.Shape;

/**
 * A box drawn in three faces: its front, its top and its right side.
 */
public class CompositeShape {
    public final Shape front;
    public final Shape top;
    public final Shape side;

    public CompositeShape(Shape front, Shape top, Shape side) {
        this.front = front;
        this.top = top;
        this.side = side;
    }
}
