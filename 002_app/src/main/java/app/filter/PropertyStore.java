package app.filter;

/**
 * Reads a property filter text, such as "isLeaf=true AND is2ndTier=false OR isRoot=true", into a
 * PropertyMap: OR separates the groups, AND the name=value pairs of a group.
 */
public final class PropertyStore {

    private PropertyStore() {
    }

    /**
     * A null or blank text gives a map without groups. A part without a name before its '=' is
     * skipped, and a group left without pairs is dropped.
     */
    public static PropertyMap parse(String text) {
        PropertyMap map = new PropertyMap();
        if (text == null || text.trim().isEmpty()) {
            return map;
        }
        for (String alternative : text.trim().split("\\s+OR\\s+")) {
            PropertyGroup group = new PropertyGroup();
            for (String part : alternative.trim().split("\\s+AND\\s+")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    group.values.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
            if (!group.values.isEmpty()) {
                map.groups.add(group);
            }
        }
        return map;
    }
}
