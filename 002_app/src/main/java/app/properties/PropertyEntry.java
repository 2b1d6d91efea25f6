package app.properties;

import java.util.LinkedHashMap;
import java.util.Map;

/** The name=value pairs of one entry of a property text, by name, in the order they were written. */
public class PropertyEntry {

    public final Map<String, String> values = new LinkedHashMap<String, String>();
}
