package app.changes;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes found between an element and its saved form, in the order they were found.
 */
public class ChangeLog {

    private final List<PropertyChange> changes = new ArrayList<>();

    public void add(PropertyChange change) {
        changes.add(change);
    }

    public PropertyChange[] getChanges() {
        return changes.toArray(new PropertyChange[0]);
    }
}
