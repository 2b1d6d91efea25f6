package app.changes;

/**
 * One changed property: its kind ('a' added, 'u' updated), its name, and its new and old values,
 * written as text by the value member that knows the property's kind of value.
 */
public class PropertyChange {

    /** Turns a property's values into the text that the change log shows. */
    public interface ValueMember {
        String toText(Object value);
    }

    private final char kind;
    private final String propertyName;
    private ValueMember valueMember;
    private Object newValue;
    private Object oldValue;

    public PropertyChange(char kind, String propertyName) {
        this.kind = kind;
        this.propertyName = propertyName;
    }

    public char getKind() {
        return kind;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setValueMember(ValueMember valueMember) {
        this.valueMember = valueMember;
    }

    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public void setOldValue(Object oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValueText() {
        return valueMember.toText(newValue);
    }

    public String getOldValueText() {
        return oldValue == null ? null : valueMember.toText(oldValue);
    }
}
