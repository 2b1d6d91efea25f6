package app.compare;

/**
 * One property whose value differs between two revisions of an element. A value that refers to
 * model elements is given as their {@link ElementComparison}s (one, or an array of them).
 */
public class PropertyComparison {
    private final String attributeName;
    private final Object oldValue;
    private final Object newValue;

    PropertyComparison(String attributeName, Object oldValue, Object newValue) {
        this.attributeName = attributeName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getAttributeName() {
        return attributeName;
    }

    /** The value in the older revision; null where the element or the value did not exist. */
    public Object getOldValue() {
        return oldValue;
    }

    /** The value in the newer revision; null where the element or the value is gone. */
    public Object getNewValue() {
        return newValue;
    }
}
