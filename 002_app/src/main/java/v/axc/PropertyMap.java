package v.axc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of one condition text, such as "isLeaf=true AND is2ndTier=false", by name, in
 * the order they were written.
 */
public class PropertyMap {

    static final String SEPARATOR = " AND ";

    private final Map<String, String> values = new LinkedHashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }

    /** The condition text of these properties; an empty map gives an empty text. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (text.length() > 0) {
                text.append(SEPARATOR);
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
