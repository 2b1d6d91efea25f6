package app.storage;

import java.util.ArrayList;
import java.util.List;

/** The recorded changes of a project, oldest first. */
public class HistoryLog {
    private final List<HistoryEntry> entries = new ArrayList<>();
    private boolean enabled = true;

    /** Records the change, unless recording is off. */
    public synchronized void add(HistoryEntry entry) {
        if (enabled) {
            entries.add(entry);
        }
    }

    /** Turns the recording of changes off (a project made only to be written out keeps none). */
    public synchronized void disable() {
        enabled = false;
    }

    public synchronized HistoryEntry[] getEntries() {
        return entries.toArray(new HistoryEntry[0]);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
