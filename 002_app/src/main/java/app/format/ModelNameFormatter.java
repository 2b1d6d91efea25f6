package app.format;

import app.project.Project;

/** Formats the names of a project's elements; it can be suspended while a model is merged. */
public class ModelNameFormatter {
    private Project project;
    private boolean suspended;

    public ModelNameFormatter(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void dispose() {
        project = null;
    }
}
