/*
 * Reads and writes a whole number held by the owner element under this property's name, reporting
 * it as TYPE_NUMBER and offering it as decimal text or as an object.
 */
package app.workitem.transit;

/**
 * A whole-number property.
 */
public class IntProperty extends ModelProperty {

    public IntProperty(TicketedElement owner, String name, String displayName, boolean editable, int defaultValue) {
        super(owner, name, displayName, editable, defaultValue);
    }

    public int getValue() {
        return getModelPropertyOwner().getModelPropertyAsInt(getName());
    }

    public void setValue(int value) {
        getModelPropertyOwner().setModelPropertyAsInt(getName(), value);
    }

    @Override
    public String getValueAsString() {
        return String.valueOf(getValue());
    }

    @Override
    public int getPropertyType() {
        return TYPE_NUMBER;
    }

    /**
     * Autoboxing turns the int into an Integer, so the object is never null.
     */
    @Override
    public Object getValueAsObject() {
        return getValue();
    }
}
