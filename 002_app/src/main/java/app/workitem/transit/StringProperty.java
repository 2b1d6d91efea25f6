/*
 * Wraps one text property of its owner: reads ask the owner for the value under this property's
 * name and fall back to the default when the owner gives null, and writes pass straight to the
 * owner.
 */
package app.workitem.transit;

/**
 * A text property; while the owner holds no value it reads as the given default.
 */
public class StringProperty extends ModelProperty {

    private final String defaultValue;

    public StringProperty(TicketedElement owner, String name, String displayName, boolean editable, String defaultValue) {
        super(owner, name, displayName, editable, defaultValue);
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        String value = getModelPropertyOwner().getModelPropertyAsString(getName());
        // An owner that does not handle the name answers null, so the default is returned; an
        // empty string is kept.
        return value == null ? defaultValue : value;
    }

    public void setValue(String value) {
        getModelPropertyOwner().setModelPropertyAsString(getName(), value);
    }

    @Override
    public String getValueAsString() {
        return getValue();
    }

    @Override
    public Object getValueAsObject() {
        return getValue();
    }
}
