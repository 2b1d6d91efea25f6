package app.project;

/** Runs the commands of one project's editors; dropped with the project's contents. */
public class ProjectController {
    private Project project;

    public ProjectController(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void dispose() {
        project = null;
    }
}
