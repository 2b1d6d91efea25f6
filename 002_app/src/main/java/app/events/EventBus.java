package app.events;

import app.util.Logger2;

/**
 * Carries the program's events. A {@link LogEvent} is written to the log at its level; the
 * message pane that shows them to the user belongs to the main window.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    private final java.util.List<java.util.function.Consumer<Object>> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Hears every event posted from now on (a view that follows what its elements become). */
    public void addListener(java.util.function.Consumer<Object> listener) {
        listeners.add(listener);
    }

    public void removeListener(java.util.function.Consumer<Object> listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (java.util.function.Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
        if (event instanceof LogEvent) {
            LogEvent e = (LogEvent) event;
            if (e.getLevel() <= LogEvent.ERROR) {
                Logger2.error(e.getMessage());
            } else if (e.getLevel() == LogEvent.WARNING) {
                Logger2.warn(e.getMessage());
            } else {
                Logger2.info(e.getMessage());
            }
        }
    }

    public void publish(Object event) {
        post(event);
    }
}
