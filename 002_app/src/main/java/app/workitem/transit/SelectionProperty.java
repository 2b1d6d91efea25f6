package app.workitem.transit;

/**
 * A property whose value is one of a fixed list of choices; while unset it reads as the default.
 */
public class SelectionProperty extends ModelProperty {

    private final String defaultValue;
    private final String[] choices;

    public SelectionProperty(TicketedElement owner, String name, String displayName, boolean editable, String defaultValue,
            String[] choices, boolean sorted) {
        super(owner, name, displayName, editable, defaultValue);
        this.defaultValue = defaultValue;
        this.choices = choices;
    }

    public String[] getChoices() {
        return choices;
    }

    public String getValue() {
        String value = getModelPropertyOwner().getModelPropertyAsStringSelection(getName());
        return value == null ? defaultValue : value;
    }

    @Override
    public String getValueAsString() {
        return getValue();
    }
}
