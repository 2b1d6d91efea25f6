package app.views;

/** Names a view of the workbench in its history: the kind of view and the id of what it shows. */
public class ViewTag {

    private final String kind;

    private final String id;

    public ViewTag(String kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return kind + ":" + id;
    }
}
