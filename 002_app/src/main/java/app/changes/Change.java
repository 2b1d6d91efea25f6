package app.changes;

/**
 * A change the team server reports for the project, passed to the action manager's change
 * listeners: the kind of record changed (a user story, a user story shape ...) and its id.
 */
public class Change {

    private final String kind;
    private final Object id;

    public Change(String kind, Object id) {
        this.kind = kind;
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public Object getId() {
        return id;
    }
}
