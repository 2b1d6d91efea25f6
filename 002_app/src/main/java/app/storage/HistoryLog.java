package app.storage;

import java.util.ArrayList;
import java.util.List;

/** The recorded changes of a project, oldest first. */
public class HistoryLog {
    private final List<HistoryEntry> entries = new ArrayList<>();

    public synchronized void add(HistoryEntry entry) {
        entries.add(entry);
    }

    public synchronized HistoryEntry[] getEntries() {
        return entries.toArray(new HistoryEntry[0]);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
