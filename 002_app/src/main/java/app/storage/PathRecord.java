package app.storage;

/** Where a path of the history sits: the path of its parent. */
public class PathRecord {
    private final String parentPath;

    public PathRecord(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getParentPath() {
        return parentPath;
    }
}
