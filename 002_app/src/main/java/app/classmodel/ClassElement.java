package app.classmodel;

import app.diagram.ChildElement;
import app.model.ModelElement;
import app.model.ModelNode;

/** The model of a picture widget (an image or a screen capture): regions of its picture become widgets. */
public class ClassElement extends ModelElement {

    public ClassElement(ChildElement shape, ModelNode root) {
        super(shape, root);
    }
}
