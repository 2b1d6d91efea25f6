package app.changes;

import java.util.ArrayList;
import java.util.List;

import app.track.ChangeListener;

/** Whether changes are pending, and the listeners told when that turns. */
public class ChangeTracker {
    private final List<ChangeListener> listeners = new ArrayList<>();
    private boolean changed;

    public synchronized void add(ChangeListener l) {
        listeners.add(l);
    }

    public synchronized void remove(ChangeListener l) {
        listeners.remove(l);
    }

    public synchronized void clear() {
        listeners.clear();
        changed = false;
    }

    public synchronized boolean hasChanges() {
        return changed;
    }

    public void setChanged(boolean changed) {
        List<ChangeListener> toTell;
        synchronized (this) {
            if (this.changed == changed) {
                return;
            }
            this.changed = changed;
            toTell = new ArrayList<>(listeners);
        }
        for (ChangeListener l : toTell) {
            l.changeStateChanged(changed);
        }
    }

    /** A change of the item (an element or diagram brought in) is recorded: changes are pending. */
    public void record(Object item) {
        setChanged(true);
    }
}
