package app.diagram.actions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most the given number of entries, letting go of the one used least recently
 * when a new one would pass that number.
 */
public class CacheMap<K, V> {

    private final Map<K, V> entries;

    public CacheMap(final int capacity) {
        entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized void put(K key, V value) {
        entries.put(key, value);
    }

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
