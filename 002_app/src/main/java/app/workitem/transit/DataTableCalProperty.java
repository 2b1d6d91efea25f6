/*
 * Exposes one composite element property of its owner as an element-typed property: reads and
 * writes go straight to the owner's composite accessors under this property's name, and the text
 * shown for it is the held element's name.
 */
package app.workitem.transit;

/**
 * A property holding an element that is a part of its owner, such as its tagged values.
 */
public class DataTableCalProperty extends ElementProperty {

    public DataTableCalProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] targetTypes,
            boolean collection) {
        super(owner, name, displayName, editable, targetTypes);
    }

    @Override
    public ModelElement2 getValue() {
        return getModelPropertyOwner().getModelPropertyAsCompositeMetaModelElement(getName());
    }

    @Override
    public void setValue(ModelElement2 value) {
        getModelPropertyOwner().setModelPropertyAsCompositeMetaModelElement(getName(), value);
    }

    @Override
    public String getValueAsString() {
        ModelElement2 value = getValue();
        // With no element held, the text is null rather than an empty string.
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
