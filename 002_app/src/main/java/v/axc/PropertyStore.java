package v.axc;

/**
 * Reads a condition text, "name=value" pairs joined by AND, into a PropertyMap.
 */
public final class PropertyStore {

    private PropertyStore() {
    }

    /**
     * The properties of the text, or null when the text is null, blank, or holds a part that is
     * not a name=value pair.
     */
    public static PropertyMap parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        PropertyMap map = new PropertyMap();
        for (String part : text.trim().split("\\s+AND\\s+")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                return null;
            }
            map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        return map;
    }
}
