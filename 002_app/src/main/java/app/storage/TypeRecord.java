package app.storage;

/** The type name that a path of the history belongs to. */
public class TypeRecord {
    private final String name;

    public TypeRecord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
