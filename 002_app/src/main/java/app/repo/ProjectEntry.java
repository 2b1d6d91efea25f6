package app.repo;

/** A project as the workspace's team server keeps it: its team-work id and the root it lives under. */
public class ProjectEntry {

    private final String id;
    private final Object root;

    public ProjectEntry(String id, Object root) {
        this.id = id;
        this.root = root;
    }

    public String getId() {
        return id;
    }

    /** An {@link app.remote.ProjectRoot} for a project kept on a team server. */
    public Object getRoot() {
        return root;
    }
}
