package app.storage;

import app.properties.PropertySet;

/**
 * A top-level element of an opened model file as stored: its set, named by its model type, and the
 * id of the element that owns it (the set whose children name it), if any.
 */
public class ModelElement extends StoredElement {
    private final String reference;

    public ModelElement(PropertySet set, String reference) {
        super(set);
        this.reference = reference;
    }

    public String getId() {
        return set().getId();
    }

    public String getType() {
        return set().getTypeName();
    }

    public String getName() {
        Object name = set().getProperty("name");
        return name == null ? null : name.toString();
    }

    /** The id of the owner, or null for an element at the model's root. */
    public String getReference() {
        return reference;
    }

    /** The stored set, as a step that creates or links elements changes it. */
    public PropertySet getSet() {
        return set();
    }
}
