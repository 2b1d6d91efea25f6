package app.diagram.element;

import app.diagram.ChildElement;

/** The start event of a business process diagram. */
public class StartEventElement extends ChildElement {

    public static final String SHAPE_TYPE = "BPStartEvent";

    public StartEventElement() {
        super(SHAPE_TYPE);
    }
}
