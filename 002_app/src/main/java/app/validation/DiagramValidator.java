package app.validation;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 * Whether a diagram, a shape or a model element still stands in its project (it has not been
 * deleted), so that a view may show or edit it.
 */
public final class DiagramValidator {

    private DiagramValidator() {
    }

    public static boolean isValid(Diagram diagram) {
        return diagram != null && !diagram.isDeleted();
    }

    public static boolean isValid(ModelElement2 element) {
        return element != null && !element.isDeleted();
    }

    /** A shape is valid while its diagram is, and so is the model element it shows, if any. */
    public static boolean isValidElement(DiagramElement2 element) {
        if (element == null || !isValid(element.getDiagram())) {
            return false;
        }
        ModelElement2 me = element.getModelElement();
        return me == null || isValid(me);
    }

    /** A diagram can be edited while it stands in its project. */
    public static boolean canEdit(Diagram diagram) {
        return isValid(diagram);
    }

    public static boolean isEditable(Diagram diagram) {
        return isValid(diagram);
    }
}
