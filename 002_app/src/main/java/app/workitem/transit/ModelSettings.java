package app.workitem.transit;

import java.util.LinkedHashMap;
import java.util.Map;

/** The settings of a model, by name; a new model takes them from the template's. */
public class ModelSettings {
    private final Values properties = new Values();

    public Values getProperties() {
        return properties;
    }

    /** Setting values by name. */
    public static class Values {
        private final Map<String, String> values = new LinkedHashMap<>();

        public String get(String name) {
            return values.get(name);
        }

        public void put(String name, String value) {
            values.put(name, value);
        }

        /** Takes every value of the other settings, keeping the ones it does not name. */
        public void copyFrom(Values other) {
            values.putAll(other.values);
        }
    }
}
