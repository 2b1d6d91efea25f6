package app.history;

/** Counts the saves of the open projects: one is prepared, and marked once it is written. */
public class HistoryManager {
    private static final HistoryManager INSTANCE = new HistoryManager();

    private int pendingSaves;
    private long lastSaved;

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void prepareSave() {
        pendingSaves++;
    }

    public synchronized void markSaved() {
        if (pendingSaves > 0) {
            pendingSaves--;
        }
        lastSaved = System.currentTimeMillis();
    }
}
