package app.entries;

import java.util.LinkedHashMap;
import java.util.Map;

/** The properties the repository keeps for one of its files, by name. */
public class PropertySheet {

    private final Map<String, TeamworkEntry> properties = new LinkedHashMap<>();

    public TeamworkEntry getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, new TeamworkEntry(name, value));
    }

    public TeamworkEntry[] getProperties() {
        return properties.values().toArray(new TeamworkEntry[0]);
    }
}
