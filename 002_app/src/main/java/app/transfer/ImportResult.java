package app.transfer;

import app.diagram.element.ElementShape;
import app.workitem.transit.ElementModel;

/** What an import made: the element, and the shape showing it where a diagram received one. */
public class ImportResult {

    private ElementShape shape;
    private ElementModel model;

    public void setShape(ElementShape shape) {
        this.shape = shape;
    }

    public ElementShape getShape() {
        return shape;
    }

    public void setModel(ElementModel model) {
        this.model = model;
    }

    public ElementModel getModel() {
        return model;
    }
}
