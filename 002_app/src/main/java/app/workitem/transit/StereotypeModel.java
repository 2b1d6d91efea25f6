package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A stereotype ("Stereotype"): named, for the base type it applies to ("baseType"), with its style
 * ("fillColor") and presentation; its tagged value definitions are its children.
 */
public class StereotypeModel extends DescribedElement implements ModelElement3 {

    public StereotypeModel(ModelContext context) {
        super(context);
    }

    public String getBaseType() {
        return getModelPropertyAsString("baseType");
    }

    public void setBaseType(String baseType) {
        setModelPropertyAsString("baseType", baseType);
    }

    public ModelNode getModelNode() {
        return new ModelNode(this);
    }
}
