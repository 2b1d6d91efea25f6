/*
 * Keeps resolved cell styles in a HashMap keyed by table style name; putting an existing name
 * replaces its style.
 */
package app.form;

import java.util.HashMap;
import java.util.Map;

public class StyleCache {

    private Map<String, CellStyle> styles = new HashMap<String, CellStyle>();

    public void putStyle(String name, CellStyle cellStyle) {
        styles.put(name, cellStyle);
    }

    public CellStyle getStyle(String name) {
        return styles.get(name);
    }

}
