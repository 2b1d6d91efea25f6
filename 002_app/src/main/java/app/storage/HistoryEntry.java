package app.storage;

/** One recorded change: its kind of path, the change (A, D, U, M), the path and, for a move, the new parent. */
public class HistoryEntry {
    private final char type;
    private final char change;
    private final String path;
    private final String parent;

    public HistoryEntry(char type, char change, String path, String parent) {
        this.type = type;
        this.change = change;
        this.path = path;
        this.parent = parent;
    }

    public char getType() {
        return type;
    }

    public char getChange() {
        return change;
    }

    public String getPath() {
        return path;
    }

    public String getParent() {
        return parent;
    }
}
