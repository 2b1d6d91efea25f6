package app.model;

import app.workitem.transit.ModelRegistry;

/**
 * A model node ("Model") made to hold the properties of an element, not yet placed in a project's
 * model (the node the property table editor's default factory makes).
 */
public class PropertyNode extends ModelNode {

    public PropertyNode() {
        super(ModelRegistry.getInstance().getContext(MODEL_TYPE));
    }
}
