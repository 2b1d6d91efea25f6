package app.properties;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved form of one element: its type name, its id and its properties by name. A value is a
 * String, Integer, Boolean, String[], a Reference (or Reference[]) to another element by id, or a
 * nested PropertySet (or PropertySet[]) for an element that the owner holds as a part.
 */
public class PropertySet implements Serializable {

    private static final long serialVersionUID = 1L;

    /** A saved link to another element, by its id. */
    public static final class Reference implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String id;

        public Reference(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private final String typeName;
    private final String id;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public PropertySet(String typeName, String id) {
        this.typeName = typeName;
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getId() {
        return id;
    }

    public void setProperty(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public Object getProperty(String name) {
        return values.get(name);
    }

    /** The value under the name, as a PropertyValue; null where the set has no such property. */
    public app.property.PropertyValue getValue(String name) {
        return values.containsKey(name) ? new app.property.PropertyValue(values.get(name)) : null;
    }

    /** The values of the set, in the order their names were first set. */
    public Object[] getValues() {
        return values.values().toArray();
    }

    /** The sets the set holds as parts (its values that are sets, and the sets of its lists of sets). */
    public Object[] getChildren() {
        java.util.List<PropertySet> parts = new java.util.ArrayList<>();
        for (Object value : values.values()) {
            if (value instanceof PropertySet) {
                parts.add((PropertySet) value);
            } else if (value instanceof PropertySet[]) {
                parts.addAll(java.util.Arrays.asList((PropertySet[]) value));
            }
        }
        return parts.toArray();
    }

    public boolean hasProperty(String name) {
        return values.containsKey(name);
    }

    public void remove(String name) {
        values.remove(name);
    }

    /** The names of the set's values, in the order they were first set. */
    public String[] getNames() {
        return values.keySet().toArray(new String[0]);
    }
}
