package app.changevalues;

import app.changes.ChangeLog;
import app.changes.PropertyChange;

/**
 * Writes a number value of a change as its decimal text.
 */
public class PrimitivePropertyChangeValueMember implements PropertyChange.ValueMember {

    public PrimitivePropertyChangeValueMember(PropertyChange change, ChangeLog changeLog) {
    }

    @Override
    public String toText(Object value) {
        return String.valueOf((Number) value);
    }
}
