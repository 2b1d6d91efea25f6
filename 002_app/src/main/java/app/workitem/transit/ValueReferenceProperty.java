package app.workitem.transit;

/**
 * A value that is either a reference to an element or a plain text.
 */
public class ValueReferenceProperty extends ModelProperty {

    private final String[] targetTypes;

    public ValueReferenceProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes,
            boolean collection) {
        super(owner, name, displayName, editable);
        this.targetTypes = targetTypes;
    }

    public String[] getTargetTypes() {
        return targetTypes;
    }

    /** The element the value refers to, else its text. */
    public Object getValue() {
        ModelElement2 element = getModelPropertyOwner().getModelPropertyAsMetaModelElement(getName());
        return element != null ? element : getModelPropertyOwner().getModelPropertyAsString(getName());
    }

    /** The element the value refers to; null where it is a text. */
    public ModelElement2 getMetaModelElementValue() {
        return getModelPropertyOwner().getModelPropertyAsMetaModelElement(getName());
    }

    /** Makes the value a reference to the element (null clears it). */
    public void setValue(ModelElement2 element) {
        getModelPropertyOwner().setModelPropertyAsMetaModelElement(getName(), element);
    }

    @Override
    public String getValueAsString() {
        ModelElement2 element = getModelPropertyOwner().getModelPropertyAsMetaModelElement(getName());
        return element != null ? element.getName() : getModelPropertyOwner().getModelPropertyAsString(getName());
    }
}
