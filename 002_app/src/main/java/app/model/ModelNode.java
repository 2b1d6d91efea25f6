package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/**
 * A model ("Model"): a named folder of the project's model tree that holds other elements as its
 * children (models within models, sections of a grid, the impact analysis model ...).
 */
public class ModelNode extends DescribedElement {

    public static final String MODEL_TYPE = "Model";

    public ModelNode(ModelContext context) {
        super(context);
    }

    /** A new model node of the registered type, not yet placed in a project's model. */
    public static ModelNode createDefault() {
        return (ModelNode) app.workitem.transit.ModelRegistry.getInstance().getContext(MODEL_TYPE).newInstance();
    }
}
