package app.property;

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

    public int getInt() {
        return (Integer) value;
    }

    public boolean getBoolean() {
        return (Boolean) value;
    }
}
