package app.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a source, each once, in the order added. toArray gives a snapshot that stays
 * valid while listeners are added or removed during a notification.
 */
public class ListenerList<T> {

    private final List<T> listeners = new CopyOnWriteArrayList<T>();

    public void add(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public int size() {
        return listeners.size();
    }

    public T[] toArray(T[] array) {
        return listeners.toArray(array);
    }
}
