package app.diagram.element;

import app.diagram.ChildElement;

/** A task of a business process diagram. */
public class TaskElement extends ChildElement {

    public static final String SHAPE_TYPE = "BPTask";

    public TaskElement() {
        super(SHAPE_TYPE);
    }
}
