package app.changevalues;

import app.changes.ChangeLog;
import app.changes.PropertyChange;

/**
 * Writes a yes/no value of a change as "true" or "false".
 */
public class BooleanPropertyChangeValueMember implements PropertyChange.ValueMember {

    public BooleanPropertyChangeValueMember(PropertyChange change, ChangeLog changeLog) {
    }

    @Override
    public String toText(Object value) {
        return Boolean.toString((Boolean) value);
    }
}
