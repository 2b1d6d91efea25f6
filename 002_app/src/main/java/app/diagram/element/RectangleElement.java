/*
 * Declares the plain rectangle, a GeometricShape built with the shape type "Rectangle".
 */
package app.diagram.element;

/** A plain rectangle. */
public class RectangleElement extends GeometricShape {

    public static final String SHAPE_TYPE = "Rectangle";

    public RectangleElement() {
        super(SHAPE_TYPE);
    }
}
