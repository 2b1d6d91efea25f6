/*
 * Declares the plain oval, an OvalShape built with the shape type "Oval".
 */
package app.diagram.element;

/** A plain oval. */
public class OvalElement extends OvalShape {

    public static final String SHAPE_TYPE = "Oval";

    public OvalElement() {
        super(SHAPE_TYPE);
    }
}
