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

    /** Tells the workbench of a change of its views (the event type, then what it is about) on the event bus. */
    public void fire(app.config.EventType type, Object[] values) {
        Object[] event = new Object[values.length + 1];
        event[0] = type;
        System.arraycopy(values, 0, event, 1, values.length);
        app.events.EventBus.getInstance().publish(event);
    }

    /** Tells the workbench of a change of its views (the event type, then what it is about, where anything is). */
    public void post(app.config.EventType type, Object value) {
        fire(type, value == null ? new Object[0] : new Object[] { value });
    }
}
