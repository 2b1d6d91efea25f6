package app.componentmodel;

import app.diagram.ChildElement;
import app.model.ModelElement;
import app.model.ModelNode;

/** The model of a container widget (a panel, dialog, drawer, list or table): it holds other widgets. */
public class ComponentElement extends ModelElement {

    public ComponentElement(ChildElement shape, ModelNode root) {
        super(shape, root);
    }
}
