package app.diff;

/** A child (or part) of an element added or removed between two revisions, by its id. */
public class ChildDiff {

    private final String id;

    public ChildDiff(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
