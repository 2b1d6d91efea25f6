package app.modelref;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;

/**
 * Finds what a reference of an element points at in a project: a diagram or a shape of one (its
 * page), or a model element, by id.
 */
public final class ReferenceResolver {

    private ReferenceResolver() {
    }

    /** The page of the diagram, or of the shape, of the id; null where the project has neither. */
    public static Page findPage(Project project, String id) {
        if (project == null || id == null) {
            return null;
        }
        for (Diagram diagram : project.getDiagramSet().getDiagrams()) {
            if (id.equals(diagram.getId())) {
                return Page.of(diagram);
            }
            DiagramElement2 shape = diagram.getElementById(id);
            if (shape != null) {
                return Page.of(shape);
            }
        }
        return null;
    }

    public static ModelElement2 findElement(Project project, String id) {
        return project == null || id == null ? null : project.getProjectModel().findById(id);
    }
}
