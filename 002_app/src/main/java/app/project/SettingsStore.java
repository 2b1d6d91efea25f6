package app.project;

import java.util.LinkedHashMap;
import java.util.Map;

/** Settings kept for the length of one session with a project; a new project starts it empty. */
public class SettingsStore {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void reset() {
        values.clear();
    }
}
