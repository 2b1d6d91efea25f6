package app.selection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import v.list.ItemList;

/**
 * The selected items of a list of panels or cards, in the order they were selected. Selecting
 * adds to the selection; selecting null clears it. Listeners hear of each item selected and each
 * item deselected.
 */
public class SelectionModel<T> implements ItemList<T> {

    /**
     * Hears of the items a {@link SelectionModel} selects and deselects. A listener gives the
     * pair of methods under the names it uses: itemSelected and itemDeselected, or
     * onSelectionChanged (the newly selected item) and onSelectionRemoved (the item deselected).
     */
    public interface SelectionListener<T> {

        default void itemSelected(T item) {
        }

        default void itemDeselected(T item) {
        }

        default void onSelectionChanged(T newSelection) {
        }

        default void onSelectionRemoved(T previousSelection) {
        }
    }

    private final Set<T> selected = new LinkedHashSet<T>();
    private final List<SelectionListener<T>> listeners = new CopyOnWriteArrayList<SelectionListener<T>>();

    public void addListener(SelectionListener<T> listener) {
        listeners.add(listener);
    }

    public void addSelectionListener(SelectionListener<T> listener) {
        addListener(listener);
    }

    @Override
    public void select(T item) {
        if (item == null) {
            clearSelection();
            return;
        }
        if (selected.add(item)) {
            for (SelectionListener<T> l : listeners) {
                l.itemSelected(item);
                l.onSelectionChanged(item);
            }
        }
    }

    @Override
    public void deselect(T item) {
        if (selected.remove(item)) {
            for (SelectionListener<T> l : listeners) {
                l.itemDeselected(item);
                l.onSelectionRemoved(item);
            }
        }
    }

    @Override
    public void clearSelection() {
        for (T item : new ArrayList<T>(selected)) {
            deselect(item);
        }
    }

    @Override
    public boolean isSelected(T item) {
        return selected.contains(item);
    }

    public int getCount() {
        return selected.size();
    }

    public T[] toArray(T[] array) {
        return selected.toArray(array);
    }

    /** The item selected last, or null when nothing is selected. */
    public T getSelection() {
        T last = null;
        for (T item : selected) {
            last = item;
        }
        return last;
    }
}
