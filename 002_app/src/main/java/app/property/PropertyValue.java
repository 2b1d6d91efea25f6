package app.property;

import app.id.ElementId;
import app.properties.PropertySet;

/**
 * One value read from a saved property set; a key the set does not hold gives a value without one.
 */
public class PropertyValue {

    private final Object value;

    public PropertyValue(Object value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public boolean isString() {
        return value instanceof String;
    }

    /** Whether the value is true: the boolean true or the text "true". */
    public boolean isTrue() {
        return Boolean.TRUE.equals(value) || "true".equals(value);
    }

    public String asString() {
        return (String) value;
    }

    public int getInt() {
        return (Integer) value;
    }

    public boolean getBoolean() {
        return (Boolean) value;
    }

    /** The value as the addresses of elements: a list of them, one, or the ids of saved references. */
    public ElementId[] getElementIds() {
        if (value instanceof ElementId[]) {
            return (ElementId[]) value;
        }
        if (value instanceof ElementId) {
            return new ElementId[] { (ElementId) value };
        }
        if (value instanceof PropertySet.Reference[]) {
            PropertySet.Reference[] references = (PropertySet.Reference[]) value;
            ElementId[] ids = new ElementId[references.length];
            for (int i = 0; i < references.length; i++) {
                ids[i] = new ElementId(references[i].getId());
            }
            return ids;
        }
        if (value instanceof PropertySet.Reference) {
            return new ElementId[] { new ElementId(((PropertySet.Reference) value).getId()) };
        }
        return null;
    }

    /** Whether the value is a list of property sets (the aliases of a term ...). */
    public boolean isArray() {
        return value instanceof app.properties.PropertySet[];
    }

    public app.properties.PropertySet[] getArray() {
        return (app.properties.PropertySet[]) value;
    }

    /** The value as the address of one element: the first of getElementIds; null where none. */
    public ElementId getReference() {
        ElementId[] ids = getElementIds();
        return ids == null || ids.length == 0 ? null : ids[0];
    }
}
