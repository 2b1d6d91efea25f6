package app.workitem.transit;

import app.diagram.Diagram;
import app.diagram.ResultHolder;
import app.project.Project;

/**
 * The use case diagram a project keeps for its user-story work offline, as it stands: the diagram,
 * or none yet (it is made when asked to create it).
 */
public final class ProjectDiagramState {

    private Diagram diagram;

    public ProjectDiagramState(Diagram diagram) {
        this.diagram = diagram;
    }

    /** The diagram's holder; with create, a diagram made in the project where there is none; else null. */
    public ResultHolder getDiagram(Project project, boolean create) {
        if (diagram == null && create) {
            diagram = project.getDiagramHolder().createDiagram("UseCaseDiagram", null, false, false);
        }
        return ResultHolder.of(diagram);
    }
}
