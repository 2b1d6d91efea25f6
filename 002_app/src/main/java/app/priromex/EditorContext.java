package app.priromex;

import app.project.Project;

/** What a diagram window is opened in: the project whose diagram it shows. */
public class EditorContext {
    private final Project project;

    public EditorContext(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}
