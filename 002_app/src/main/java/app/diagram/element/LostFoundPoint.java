package app.diagram.element;

import app.diagram.ChildElement;

/** The point a lost message ends at, or a found one starts at, standing for no lifeline. */
public class LostFoundPoint extends ChildElement {

    public static final String SHAPE_TYPE = "LostFoundPoint";

    public LostFoundPoint() {
        super(SHAPE_TYPE);
    }
}
