package app.editor;

import app.project.Project;
import app.project.ProjectState;

/** The editing view of one project; it shares the project's state while it is the project's view. */
public class EditorView {
    private Project project;
    private ProjectState projectState;

    public EditorView(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void setProjectState(ProjectState projectState) {
        this.projectState = projectState;
    }

    public void dispose() {
        projectState = null;
        project = null;
    }
}
