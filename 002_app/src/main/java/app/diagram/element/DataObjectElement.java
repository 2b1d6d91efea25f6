package app.diagram.element;

import app.diagram.ChildElement;

/** A data object of a business process diagram. */
public class DataObjectElement extends ChildElement {

    public static final String SHAPE_TYPE = "BPDataObject";

    public DataObjectElement() {
        super(SHAPE_TYPE);
    }
}
