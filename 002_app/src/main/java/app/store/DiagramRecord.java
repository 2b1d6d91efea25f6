package app.store;

/** A diagram as a project file stores it, read for a compare: its id, name, type and owner. */
public class DiagramRecord {

    private final String id;
    private final String name;
    private final String type;
    private final String parentId;

    public DiagramRecord(String id, String name, String type, String parentId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** The id of the element the diagram lies under; null at the root. */
    public String getParentId() {
        return parentId;
    }
}
