package app.style;

import app.diagram.ChildElement;

/** The style of a lane shape of a process diagram. */
public class LaneStyle extends ShapeStyle {

    public LaneStyle(ChildElement element) {
        super(element);
    }
}
