package app.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/** The entries of a row of self-painted components, in order; each entry knows its list. */
public class ListModel2 extends AbstractListModel<BaseComponent> {

    private final List<BaseComponent> entries = new ArrayList<>();

    public void add(BaseComponent entry) {
        entries.add(entry);
        entry.list = this;
        fireIntervalAdded(this, entries.size() - 1, entries.size() - 1);
    }

    public void clear() {
        int size = entries.size();
        for (BaseComponent entry : entries) {
            entry.list = null;
        }
        entries.clear();
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    /** The entry's 0-based position; -1 where it is not in the list. */
    public int indexOf(BaseComponent entry) {
        return entries.indexOf(entry);
    }

    @Override
    public int getSize() {
        return entries.size();
    }

    @Override
    public BaseComponent getElementAt(int index) {
        return entries.get(index);
    }
}
