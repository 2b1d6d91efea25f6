package app.workitem.transit;

/**
 * One property of an element, reached by name: its owner, name and display name. The value is
 * read and written through the owner's by-name accessors.
 */
public abstract class ModelProperty {

    private final TicketedElement owner;
    private final String name;
    private final String displayName;
    private final boolean editable;

    protected ModelProperty(TicketedElement owner, String name, String displayName, boolean editable) {
        this.owner = owner;
        this.name = name;
        this.displayName = displayName;
        this.editable = editable;
    }

    public TicketedElement getModelPropertyOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEditable() {
        return editable;
    }

    /** The value as text, for display and comparison. */
    public abstract String getValueAsString();
}
