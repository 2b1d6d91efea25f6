package app.diagram.element;

import app.diagram.ChildElement;

/** A pool of a business process diagram: the shape that holds its lanes. */
public class PoolElement extends ChildElement {

    public static final String SHAPE_TYPE = "BPPool";

    public PoolElement() {
        super(SHAPE_TYPE);
    }
}
