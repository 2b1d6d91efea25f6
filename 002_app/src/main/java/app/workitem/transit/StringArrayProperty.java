package app.workitem.transit;

/**
 * A property holding a list of texts; while the owner holds none it reads as the default.
 */
public class StringArrayProperty extends ModelProperty {

    private final String[] defaultValue;

    public StringArrayProperty(TicketedElement owner, String name, String displayName, boolean editable, String[] defaultValue) {
        super(owner, name, displayName, editable, defaultValue);
        this.defaultValue = defaultValue;
    }

    public String[] getValue() {
        String[] value = getModelPropertyOwner().getModelPropertyAsStringArray(getName());
        return value == null ? defaultValue : value;
    }

    @Override
    public String getValueAsString() {
        String[] value = getValue();
        return value == null ? null : String.join(", ", value);
    }
}
