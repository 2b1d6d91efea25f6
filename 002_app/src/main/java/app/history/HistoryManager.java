package app.history;

/**
 * Counts the saves of the open projects: one is prepared, and marked once it is written; and keeps
 * the last event of the views' history posted to it (a view closed).
 */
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

    private app.event.EventType lastEvent;

    public synchronized void post(app.event.EventType event, Object argument) {
        lastEvent = event;
    }

    public synchronized app.event.EventType getLastEvent() {
        return lastEvent;
    }
}
