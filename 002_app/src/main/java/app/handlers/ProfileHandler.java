package app.handlers;

import app.project.Project;

/** Works with the profiles of one project; dropped when the project is reset. */
public class ProfileHandler {
    private Project project;

    public ProfileHandler(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void dispose() {
        project = null;
    }
}
