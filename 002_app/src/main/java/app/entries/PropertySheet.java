package app.entries;

import java.util.LinkedHashMap;
import java.util.Map;

/** The properties the repository keeps for one of its files, by name. */
public class PropertySheet {

    private final Map<String, TeamworkEntry> properties = new LinkedHashMap<>();

    public PropertySheet(Map<String, String> values) {
        for (Map.Entry<String, String> value : values.entrySet()) {
            properties.put(value.getKey(), new TeamworkEntry(value.getKey(), value.getValue()));
        }
    }

    public TeamworkEntry getProperty(String name) {
        return properties.get(name);
    }
}
