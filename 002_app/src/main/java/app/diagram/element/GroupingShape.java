package app.diagram.element;

import app.diagram.ChildElement;

/** The shape of a grouping of architecture principles: it holds their shapes. */
public class GroupingShape extends ChildElement {

    public static final String SHAPE_TYPE = "AlvoTorGrouping";

    public GroupingShape() {
        super(SHAPE_TYPE);
    }
}
