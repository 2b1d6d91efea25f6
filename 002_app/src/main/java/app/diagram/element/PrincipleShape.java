package app.diagram.element;

import app.diagram.ChildElement;

/** The shape of an architecture principle; it lies in a grouping shape or on the diagram. */
public class PrincipleShape extends ChildElement {

    public static final String SHAPE_TYPE = "AlvoTorPrinciple";

    public PrincipleShape() {
        super(SHAPE_TYPE);
    }
}
