package app.diagram.element;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.view.PresentationItem;
import app.workitem.transit.ElementModel;

/** A shape of a diagram and the model element it shows. */
public class ElementShape extends PresentationItem implements ModelShape {

    public ElementShape(Diagram diagram, DiagramElement2 element) {
        super(diagram, element);
    }

    @Override
    public ElementModel getModel() {
        return (ElementModel) getElement().getModelElement();
    }
}
