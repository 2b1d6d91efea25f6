package v.bwi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One selected item of a list of tiles, or none. Selecting an item replaces the selection;
 * selecting null clears it. Listeners hear of each change, with the item before and after.
 */
public class SelectionModel<T> {

    /** Hears of each change of a {@link SelectionModel}'s selected item. */
    public interface Listener<T> {
        void selectionChanged(T previous, T selected);
    }

    private T selected;
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<Listener<T>>();

    public void addListener(Listener<T> listener) {
        listeners.add(listener);
    }

    public T getSelected() {
        return selected;
    }

    public void select(T item) {
        T previous = selected;
        if (previous == item) {
            return;
        }
        selected = item;
        for (Listener<T> listener : listeners) {
            listener.selectionChanged(previous, item);
        }
    }
}
