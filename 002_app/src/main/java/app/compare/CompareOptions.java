package app.compare;

/** A compare of a team-work project from a revision to its latest one: the revision, the scope and the ids of the scope's models or diagrams. */
public class CompareOptions {

    private final int fromRevision;
    private final CompareScope scope;
    private final String[] ids;

    public CompareOptions(int fromRevision, CompareScope scope, String[] ids) {
        this.fromRevision = fromRevision;
        this.scope = scope;
        this.ids = ids;
    }

    public int getFromRevision() {
        return fromRevision;
    }

    public CompareScope getScope() {
        return scope;
    }

    public String[] getIds() {
        return ids;
    }
}
