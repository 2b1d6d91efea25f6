package app.storage;

/**
 * The stored identity of an element to be brought into a project: its id (as the team server
 * knows it) and its model type. An element made from it keeps that id, so that later changes of
 * the server naming the id find it.
 */
public class StorageEntry {

    private final String id;
    private final String type;

    public StorageEntry(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
