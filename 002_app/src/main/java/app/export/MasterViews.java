package app.export;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.workitem.transit.ModelElement2;

/**
 * The master view of a shape's model element: the model names none of its own, so it is the first
 * shape that shows the element, diagram by diagram in the project's order.
 */
public final class MasterViews {

    private MasterViews() {
    }

    /** The diagram of the master view of the shape's element where that is another diagram than the shape's; else null. */
    public static Diagram getMasterDiagram(DiagramElement2 shape) {
        ModelElement2 element = shape.getModelElement();
        Diagram own = shape.getDiagram();
        if (element == null || own == null || own.getModelRepository() == null) {
            return null;
        }
        DiagramHolder holder = own.getModelRepository().getDiagramHolder();
        if (holder == null) {
            return null;
        }
        for (Diagram diagram : holder.getDiagrams()) {
            if (diagram.presentationOf(element) != null) {
                return diagram == own ? null : diagram;
            }
        }
        return null;
    }
}
