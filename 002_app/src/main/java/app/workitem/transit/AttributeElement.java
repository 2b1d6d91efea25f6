package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An attribute of a class ("Attribute"): its visibility ("visibility", public unless set to
 * private) and whether it is a constant ("constant"). Declared by AttributeDescriptor.
 */
public class AttributeElement extends DescribedElement implements Attribute {

    public AttributeElement(ModelContext context) {
        super(context);
    }

    public ParameterVisibility getVisibility() {
        return "private".equals(getModelPropertyAsString("visibility")) ? ParameterVisibility.PRIVATE : ParameterVisibility.PUBLIC;
    }

    public Modifiers getModifiers() {
        return new Modifiers(getModelPropertyAsBoolean("constant"));
    }
}
