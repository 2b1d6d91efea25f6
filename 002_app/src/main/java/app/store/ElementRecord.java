package app.store;

/**
 * A model element as a project file stores it, read for a compare: its id, type, name, owner and
 * its data (app.storage.StoredElement's text of its set, with its children named and the ids of the
 * diagrams showing it).
 */
public class ElementRecord {

    private final String id;
    private final String type;
    private final String name;
    private final String parentId;
    private final String data;

    public ElementRecord(String id, String type, String name, String parentId, String data) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.parentId = parentId;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The id of the element that owns it; null at the root. */
    public String getParentId() {
        return parentId;
    }

    /** The id of the model the record stands for: the element's own (a model's path passes its models). */
    public String getModelId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
