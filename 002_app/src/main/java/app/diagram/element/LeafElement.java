package app.diagram.element;

import app.diagram.ChildElement;

/** A drawer of a documentation cabinet: it lies in a cabinet and shows a diagram. */
public class LeafElement extends ChildElement {

    public static final String SHAPE_TYPE = "DocumentationCabinetDrawer";

    public LeafElement() {
        super(SHAPE_TYPE);
    }
}
