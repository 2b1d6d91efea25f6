package app.compare;

import app.project.Project;

/**
 * A revision compare asked of the compare service: the project, the revision it reaches back to
 * (its depth), what it covers and the ids of the listed models or diagrams.
 */
public class ChangeRequest {

    private Project project;
    private int depth;
    private ChangeScope scope = ChangeScope.Project;
    private String[] ids;

    public void setProject(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public void setScope(ChangeScope scope) {
        this.scope = scope;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }
}
