package app.diagram.template;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.workitem.transit.ModelElement2;

/**
 * The shape that shows a target's model element: its master view, the first shape showing it,
 * diagram by diagram in the project's order (hidden shapes only where asked for); null where none
 * does.
 */
final class DiagramElementFinder {

    private DiagramElementFinder() {
    }

    static DiagramElement2 find(ModelTarget target, boolean includeHidden) {
        ModelElement2 element = target.modelElement;
        DiagramHolder holder = element == null || element.getModelRepository() == null ? null
                : element.getModelRepository().getDiagramHolder();
        if (holder == null) {
            return null;
        }
        for (Diagram diagram : holder.getDiagrams()) {
            for (DiagramElement2 shape : diagram.getDiagramElements()) {
                if (shape.getModelElement() == element && (includeHidden || !shape.isHidden())) {
                    return shape;
                }
            }
        }
        return null;
    }
}
