package app.diagram.template;

import app.project.Project;

/**
 * The project as a template target. The project is readable under both names the renderers use.
 */
public class ProjectTarget extends ModelElement {
    public final Project project;
    public final Project value;

    public ProjectTarget(Project project) {
        this.project = project;
        this.value = project;
    }

    @Override
    public TargetKind getKind() {
        return TargetKind.Project;
    }
}
