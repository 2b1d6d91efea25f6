/*
 * Presents one yes/no value as a typed property: reads and writes go through getModelPropertyOwner
 * under the property's name, so this class keeps no value of its own.
 */
package app.workitem.transit;

/**
 * A yes/no property.
 */
public class BooleanProperty extends ModelProperty {

    public BooleanProperty(TicketedElement owner, String name, String displayName, boolean editable, boolean defaultValue) {
        super(owner, name, displayName, editable, defaultValue);
    }

    public boolean getValue() {
        return getModelPropertyOwner().getModelPropertyAsBoolean(getName());
    }

    public void setValue(boolean value) {
        getModelPropertyOwner().setModelPropertyAsBoolean(getName(), value);
    }

    @Override
    public String getValueAsString() {
        // String.valueOf turns the value into "true" or "false".
        return String.valueOf(getValue());
    }

    @Override
    public int getPropertyType() {
        return TYPE_FLAG;
    }

    @Override
    public Object getValueAsObject() {
        // The boolean is autoboxed to a Boolean.
        return getValue();
    }
}
