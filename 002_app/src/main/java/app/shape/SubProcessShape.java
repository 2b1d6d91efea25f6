package app.shape;

import app.diagram.ChildElement;

/** A sub-process shape: it opens the diagram its element names ("diagramId"). */
public class SubProcessShape extends ChildElement {

    public static final String SHAPE_TYPE = "SubProcessShape";

    public SubProcessShape() {
        super(SHAPE_TYPE);
    }
}
