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
    private final Object defaultValue;

    protected ModelProperty(TicketedElement owner, String name, String displayName, boolean editable) {
        this(owner, name, displayName, editable, null);
    }

    /** A property whose type gives it a default value (null: none, the value starts empty). */
    protected ModelProperty(TicketedElement owner, String name, String displayName, boolean editable, Object defaultValue) {
        this.owner = owner;
        this.name = name;
        this.displayName = displayName;
        this.editable = editable;
        this.defaultValue = defaultValue;
    }

    /** Whether the value is the default its type gives (for a property without one: whether it is empty). */
    public boolean isValueEqualsDefault() {
        Object value = getValueAsObject();
        if (defaultValue == null) {
            return value == null || "".equals(value) || (value instanceof Object[] && ((Object[]) value).length == 0);
        }
        return java.util.Objects.deepEquals(defaultValue, value);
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

    /** The kinds of value getPropertyType tells: text, number, flag, element. */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_FLAG = 2;
    public static final int TYPE_ELEMENT = 3;

    /** The kind of value the property holds; text unless a subclass holds another kind. */
    public int getPropertyType() {
        return TYPE_TEXT;
    }

    /** The value itself: an element, a number, a flag or the text. */
    public Object getValueAsObject() {
        return getValueAsString();
    }

    /**
     * Gives the target property (of another element) this property's value; an element is
     * replaced by its counterpart in the map's target model, made there when it has none.
     */
    public void copyTo(ModelProperty target, IdMap map) {
        Object value = getValueAsObject();
        if (value instanceof ModelElement2) {
            target.getModelPropertyOwner().setModelPropertyAsMetaModelElement(target.getName(), map == null ? (ModelElement2) value : map.map((ModelElement2) value, true));
        } else {
            target.setValueAsObject(value);
        }
    }

    /** Sets the value through the owner's setter of its kind: a number, a flag, else its text. */
    public void setValueAsObject(Object value) {
        TicketedElement to = getModelPropertyOwner();
        if (value instanceof Integer) {
            to.setModelPropertyAsInt(name, (Integer) value);
        } else if (value instanceof Boolean) {
            to.setModelPropertyAsBoolean(name, (Boolean) value);
        } else {
            to.setModelPropertyAsString(name, value == null ? null : value.toString());
        }
    }
}
