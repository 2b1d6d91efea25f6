package app.offline;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.ProjectDiagramState;

/**
 * The use case diagram a project keeps for its user-story work offline: the first use case diagram
 * of the project, which the UeXceler window opens while the project is offline.
 */
public final class OfflineDiagrams {

    static final String USE_CASE_DIAGRAM = "UseCaseDiagram";

    private OfflineDiagrams() {
    }

    public static boolean hasOfflineDiagram(Project project) {
        return project.getDiagramHolder().getDiagramsOfType(USE_CASE_DIAGRAM).length > 0;
    }

    /** The state of the project's offline diagram; with create, one is made where none is; else null. */
    public static ProjectDiagramState getDiagramState(Project project, boolean create) {
        Diagram[] diagrams = project.getDiagramHolder().getDiagramsOfType(USE_CASE_DIAGRAM);
        if (diagrams.length > 0) {
            return new ProjectDiagramState(diagrams[0]);
        }
        return create ? new ProjectDiagramState(null) : null;
    }
}
