package app.diagram.template;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/**
 * The diagram within which a filter found its elements: each element it hands on is reached
 * through its shape on that diagram, where the diagram shows it.
 */
class ModelScope {

    private final Diagram diagram;

    ModelScope(Diagram diagram) {
        this.diagram = diagram;
    }

    /** The element as a target, through its shape on the diagram when the diagram shows it. */
    ModelTarget targetOf(ModelTarget element, ModelTarget parent) {
        if (element.diagramElement == null && element.modelElement != null) {
            DiagramElement2 shape = diagram.findElement(element.modelElement);
            if (shape != null) {
                return new ModelTarget(shape, parent);
            }
        }
        return element;
    }
}
