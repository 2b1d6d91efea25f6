package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An attribute of a class ("Attribute"): its visibility ("visibility", public unless set to
 * private), whether it is a constant ("constant"), its initial value ("initialValue") and whether it is
 * structural ("structural", set on those the property table editor adds). Declared by AttributeDescriptor.
 */
public class AttributeElement extends DescribedElement implements Attribute, app.model.AttributeModel {

    public AttributeElement(ModelContext context) {
        super(context);
    }

    public ParameterVisibility getVisibility() {
        return "private".equals(getModelPropertyAsString("visibility")) ? ParameterVisibility.PRIVATE : ParameterVisibility.PUBLIC;
    }

    public Modifiers getModifiers() {
        return new Modifiers(getModelPropertyAsBoolean("constant"));
    }

    public void setStructural(boolean structural) {
        setModelPropertyAsBoolean("structural", structural);
    }

    /** The visibility is chosen from a list; it reads as its text. */
    @Override
    public String getModelPropertyAsStringSelection(String name) {
        return "visibility".equals(name) ? getModelPropertyAsString(name) : super.getModelPropertyAsStringSelection(name);
    }
}
