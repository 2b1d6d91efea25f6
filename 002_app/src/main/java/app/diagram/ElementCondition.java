package app.diagram;

import app.workitem.transit.ModelElement2;

/** A condition on the shapes drawn: those that show the element, or one inside it (or the element's shapes where it is a diagram). */
public class ElementCondition {

    private final ModelElement2 element;

    public ElementCondition(ModelElement2 element) {
        this.element = element;
    }

    public boolean matches(DiagramElement2 shape) {
        if (element instanceof Diagram) {
            return shape.getDiagram() == element;
        }
        for (DiagramElement2 at = shape; at != null; at = at.getOwner()) {
            if (at.getModelElement() == element) {
                return true;
            }
        }
        return false;
    }
}
