/*
 * Describes a single-element reference property of a TicketedElement. Reads and writes go through
 * the owner's element property of the same name, and the value shows as the referenced element's
 * name.
 */
package app.workitem.transit;

/**
 * A reference to one element of the given type names (any type when none are given).
 */
public class ElementProperty extends ModelProperty {

    private final String[] targetTypes;

    public ElementProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes) {
        super(owner, name, displayName, editable);
        this.targetTypes = targetTypes;
    }

    public String[] getTargetTypes() {
        return targetTypes;
    }

    public ModelElement2 getValue() {
        return getModelPropertyOwner().getModelPropertyAsMetaModelElement(getName());
    }

    public void setValue(ModelElement2 value) {
        getModelPropertyOwner().setModelPropertyAsMetaModelElement(getName(), value);
    }

    @Override
    public String getValueAsString() {
        // With no element referenced, the text is null rather than an empty string.
        ModelElement2 value = getValue();
        return value == null ? null : value.getName();
    }

    @Override
    public int getPropertyType() {
        // Marks the value as an element, so getValueAsObject returns a ModelElement2 or null.
        return TYPE_ELEMENT;
    }

    @Override
    public Object getValueAsObject() {
        return getValue();
    }
}
