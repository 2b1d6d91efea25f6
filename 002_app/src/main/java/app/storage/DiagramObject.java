package app.storage;

import app.properties.PropertySet;

/** A diagram of an opened model file as stored: a set that names its diagram type. */
public class DiagramObject extends StoredElement {
    DiagramObject(PropertySet set) {
        super(set);
    }
}
