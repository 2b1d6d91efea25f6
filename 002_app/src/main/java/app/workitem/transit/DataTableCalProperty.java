package app.workitem.transit;

/**
 * A property holding an element that is a part of its owner, such as its tagged values.
 */
public class DataTableCalProperty extends ModelProperty {

    private final String[] targetTypes;

    public DataTableCalProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes,
            boolean collection) {
        super(owner, name, displayName, editable);
        this.targetTypes = targetTypes;
    }

    public String[] getTargetTypes() {
        return targetTypes;
    }

    public ModelElement2 getValue() {
        return getModelPropertyOwner().getModelPropertyAsCompositeMetaModelElement(getName());
    }

    @Override
    public String getValueAsString() {
        ModelElement2 value = getValue();
        return value == null ? null : value.getName();
    }

    @Override
    public int getPropertyType() {
        return TYPE_ELEMENT;
    }

    @Override
    public Object getValueAsObject() {
        return getValue();
    }
}
