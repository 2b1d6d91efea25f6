package app.workitem.transit;

/**
 * A rich text property, kept as HTML; while the owner holds no value it reads as the default.
 */
public class HtmlStringModelProperty extends ModelProperty {

    private final String defaultValue;

    public HtmlStringModelProperty(TicketedElement owner, String name, String displayName, boolean editable, String defaultValue) {
        super(owner, name, displayName, editable, defaultValue);
        this.defaultValue = defaultValue;
    }

    public String getValue() {
        String value = getModelPropertyOwner().getModelPropertyAsHTMLString(getName(), true);
        return value == null ? defaultValue : value;
    }

    public void setValue(String value) {
        getModelPropertyOwner().setModelPropertyAsHTMLString(getName(), value);
    }

    @Override
    public String getValueAsString() {
        return getValue();
    }

    /** The value as HTML; with convertPlain, a value kept as plain text is given as HTML. */
    public String getValue(boolean convertPlain) {
        return getModelPropertyOwner().getModelPropertyAsHTMLString(getName(), convertPlain);
    }
}
