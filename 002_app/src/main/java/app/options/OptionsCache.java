package app.options;

import java.util.LinkedHashMap;
import java.util.Map;

/** The most recently used option values, up to a fixed number; the oldest go first. */
public class OptionsCache {
    private final Map<String, Object> values;
    private boolean disposed;

    public OptionsCache(final int capacity) {
        this.values = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        if (!disposed) {
            values.put(key, value);
        }
    }

    /** Forgets the values; with all unset only those that are null. */
    public synchronized void clear(boolean all) {
        if (all) {
            values.clear();
        } else {
            values.values().removeIf(v -> v == null);
        }
    }

    /** Forgets the values and keeps no more. */
    public synchronized void dispose() {
        values.clear();
        disposed = true;
    }
}
