package app.filter;

/**
 * A cell listing elements: the id of the element whose property it shows, the property's name and
 * the entries, shown as their names separated by commas.
 */
public class ElementListValue extends RelationValue {
    private final String sourceId;
    private final String name;
    private final ElementEntry[] entries;

    public ElementListValue(String sourceId, String name, ElementEntry[] entries) {
        this.sourceId = sourceId;
        this.name = name;
        this.entries = entries == null ? new ElementEntry[0] : entries;
    }

    public ElementEntry[] getEntries() {
        return entries;
    }

    @Override
    public String text() {
        StringBuilder sb = new StringBuilder();
        for (ElementEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(entry.getDisplayName());
        }
        return sb.toString();
    }
}
