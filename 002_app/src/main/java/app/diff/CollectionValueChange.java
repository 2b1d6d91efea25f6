package app.diff;

/** A list of values of an element that differs between two revisions: its name, and the part changed (a ChildDiff for a list of parts). */
public class CollectionValueChange {

    private final String name;
    private final Object value;

    public CollectionValueChange(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
