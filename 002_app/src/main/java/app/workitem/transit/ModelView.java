package app.workitem.transit;

import app.diagram.DiagramElement2;

/**
 * A view of a model element: the shape or connector that shows it on a diagram.
 */
public class ModelView {

    private final ModelElement2 modelElement;
    private final DiagramElement2 element;

    public ModelView(ModelElement2 modelElement, DiagramElement2 element) {
        this.modelElement = modelElement;
        this.element = element;
    }

    public ModelElement2 getModelElement() {
        return modelElement;
    }

    /** The shape or connector that shows the element, as the diagram holds it. */
    public DiagramElement2 getDiagramElement() {
        return element;
    }

    /** The name of the view: that of the diagram its shape lies on; null for a shape on none. */
    public String getName() {
        return element == null || element.getDiagram() == null ? null : element.getDiagram().getName();
    }

    /** The shape or connector that shows the element. */
    public app.transit.ViewElement getElement() {
        return (app.transit.ViewElement) element;
    }
}
