package app.positionmodel;

import app.diagram.ChildElement;
import app.model.ModelElement;
import app.model.ModelNode;

/** The model of a marker placed at a position over the others (an annotation, a toast, a line or polygon). */
public class PositionElement extends ModelElement {

    public PositionElement(ChildElement shape, ModelNode root) {
        super(shape, root);
    }
}
