package app.project;

/** Extra data a project carries for the parts that attach it. */
public class ProjectExtension {
    private Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
