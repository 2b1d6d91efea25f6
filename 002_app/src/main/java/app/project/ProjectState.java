package app.project;

/**
 * The shared state of a project and the parts it hands it to: whether it changed since it was
 * saved, whether it is busy with a long job, and whether editing is enabled.
 */
public class ProjectState {
    private boolean modified;
    private boolean busy;
    private boolean enabled = true;

    public boolean isModified() {
        return modified;
    }

    /** Records that the project changed; the project's counter moves on with it. */
    public void markModified(Project project) {
        modified = true;
        if (project != null) {
            project.nextCounter();
        }
    }

    /** Back to unchanged, as after a save. */
    public void reset() {
        modified = false;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
