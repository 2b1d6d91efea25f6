package app.dataview;

import java.util.Map;

/**
 * A tag's parsed arguments: the keyed ones (KEY=value, or a bare flag) by key, and the others in
 * order. The plain arguments are offered under each name the parsers read them by.
 */
public class ArgumentMap {
    public final String[] values;
    public final String[] positionals;
    public final String[] args;
    public final String[] rest;
    private final Map<String, String> keyed;

    ArgumentMap(String[] plain, Map<String, String> keyed) {
        this.values = plain;
        this.positionals = plain;
        this.args = plain;
        this.rest = plain;
        this.keyed = keyed;
    }

    /** The value of the first of the keys given; a flag's value is "". Null when none is. */
    public String get(String... keys) {
        for (String key : keys) {
            String value = keyed.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public String getArgument(String... keys) {
        return get(keys);
    }

    public String getValue(String... keys) {
        return get(keys);
    }
}
