package app.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * A group of the program's options. Values are kept by name; each reads as its default until it
 * is set.
 */
public abstract class Options {

    private final Map<String, Object> values = new HashMap<>();

    /** The value set under the name, or the default while none of the type is set. */
    protected <T> T get(String name, Class<T> type, T defaultValue) {
        Object value = values.get(name);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    protected void put(String name, Object value) {
        values.put(name, value);
    }
}
