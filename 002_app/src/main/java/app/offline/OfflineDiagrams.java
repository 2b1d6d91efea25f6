package app.offline;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ProjectDiagramState;

/**
 * The diagram a project keeps for its user-story work offline: the results diagram of the element
 * the project keeps its user-story state in (its "UeXcelerInfo" element, a ProjectDiagramState),
 * which the UeXceler window opens while the project is offline.
 */
public final class OfflineDiagrams {

    private OfflineDiagrams() {
    }

    public static boolean hasOfflineDiagram(Project project) {
        ProjectDiagramState state = getDiagramState(project, false);
        return state != null && state.getDiagram(project, false) != null;
    }

    /** The element the project keeps its user-story state in; null where it has none of that class. */
    public static ProjectDiagramState getDiagramState(Project project, boolean create) {
        for (ModelElement2 element : project.getProjectModel().getElementsByType("UeXcelerInfo")) {
            if (element instanceof ProjectDiagramState) {
                return (ProjectDiagramState) element;
            }
        }
        return null;
    }
}
