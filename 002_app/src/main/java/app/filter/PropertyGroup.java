package app.filter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One alternative of a property filter: the name=value pairs that must all match, by name, in the
 * order they were written.
 */
public class PropertyGroup {

    public final Map<String, String> values = new LinkedHashMap<String, String>();
}
