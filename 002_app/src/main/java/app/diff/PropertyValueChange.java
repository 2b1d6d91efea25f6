package app.diff;

/** A property value that differs between two revisions of an element. */
public class PropertyValueChange {

    private final String name;
    private final Object oldValue;
    private final Object newValue;

    public PropertyValueChange(String name, Object oldValue, Object newValue) {
        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getName() {
        return name;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
