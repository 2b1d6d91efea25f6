package app.priromex;

import app.diagram.DiagramElement2;
import app.model.ShapeView;

/**
 * The shape view of a diagram's shape: the shape a figure of an editor places.
 */
class ElementShape implements ShapeView {
    private final SelectedShape figure;

    ElementShape(SelectedShape figure) {
        this.figure = figure;
    }

    /** The diagram's shape the figure places. */
    public DiagramElement2 getElement() {
        return figure.getChildElement();
    }

    public DiagramEditor getEditor() {
        return figure.getEditor();
    }
}
