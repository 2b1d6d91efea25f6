package app.handlers;

import app.project.Project;

/** Works with the workspace of one project; dropped when the project is reset. */
public class WorkspaceHandler {
    private Project project;

    public WorkspaceHandler(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void dispose() {
        project = null;
    }
}
