package app.storage;

import app.properties.PropertySet;

/**
 * A shape of an opened model file as stored, inside its diagram or its parent shape; its set is
 * named by its shape type.
 */
public class TypedElement extends StoredElement {
    private final PropertySet diagram;
    private final String type;

    TypedElement(PropertySet set, PropertySet diagram) {
        super(set);
        this.diagram = diagram;
        this.type = set.getTypeName();
    }

    /** The shape type the stored set is named by. */
    public String getType() {
        return type;
    }

    /** The stored set of the diagram the shape is on. */
    public PropertySet getDiagram() {
        return diagram;
    }
}
