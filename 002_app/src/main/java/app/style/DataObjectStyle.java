package app.style;

import app.diagram.ChildElement;

/** The style of a data object shape of a process diagram. */
public class DataObjectStyle extends ShapeStyle {

    public DataObjectStyle(ChildElement element) {
        super(element);
    }
}
