package app.storage;

import app.properties.PropertySet;

/** A shape of an opened model file as stored, inside its diagram or its parent shape; its set is named by its shape type. */
public class TypedElement extends StoredElement {
    TypedElement(PropertySet set) {
        super(set);
    }
}
