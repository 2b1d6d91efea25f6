package app.diagram.element;

import app.diagram.ChildElement;

/** A shape showing a symbol picture of its own, stored with the project under the shape's id. */
public class SymbolShape extends ChildElement {

    public static final String SHAPE_TYPE = "SymbolShape";

    public SymbolShape() {
        super(SHAPE_TYPE);
    }

    /** The stored path of the symbol picture of the shape of that id. */
    public static String getSymbolPath(String shapeId) {
        return "symbol/" + shapeId + ".svg";
    }
}
