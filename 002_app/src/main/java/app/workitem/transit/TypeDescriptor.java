package app.workitem.transit;

import java.util.LinkedHashMap;
import java.util.Map;

/** A type the plug-in side describes: its name and its properties' values, by property name in order. */
public class TypeDescriptor {

    private final String name;

    private final Map<String, String> values = new LinkedHashMap<>();

    public TypeDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getValues() {
        return new LinkedHashMap<>(values);
    }

    public void setValue(String property, String value) {
        values.put(property, value);
    }
}
