package app.workspace;

/** A project known to the projects browser. */
public interface ProjectEntry {
    ProjectContainer getContainer();
    String getName();
    String getBranch();
    String getPath();
    boolean exists();
}
