package app.change;

import java.util.LinkedHashMap;
import java.util.Map;

import app.history.UndoAction;
import app.workitem.transit.ModelElement2;

/**
 * Names (nicknames) of elements changed together, recorded with the name each had before: one
 * edit of the history. Undo puts the recorded names back, redo the names that replaced them.
 */
public class ChangeSet extends UndoAction {

    private final Map<ModelElement2, String> names = new LinkedHashMap<ModelElement2, String>();

    /** Records the name the element had before it is changed. */
    public void add(ModelElement2 element, String oldValue) {
        names.put(element, oldValue);
    }

    public boolean hasChanges() {
        return !names.isEmpty();
    }

    @Override
    public void swap() {
        for (Map.Entry<ModelElement2, String> entry : names.entrySet()) {
            String replaced = entry.getKey().getNickname();
            entry.getKey().setNickname(entry.getValue());
            entry.setValue(replaced);
        }
    }

    @Override
    public String getName() {
        return "Rename";
    }
}
