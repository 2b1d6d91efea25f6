package app.diagram.element;

import app.diagram.ChildElement;

/** An end event of a business process diagram. */
public class EndEventElement extends ChildElement {

    public static final String SHAPE_TYPE = "BPEndEvent";

    public EndEventElement() {
        super(SHAPE_TYPE);
    }
}
