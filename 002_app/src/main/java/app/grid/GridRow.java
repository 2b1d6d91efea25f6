package app.grid;

/** A condition or action of a decision table's grid: its name and its entry for each rule. */
public class GridRow {

    private final String name;
    String[] entries;

    GridRow(String name, String[] entries) {
        this.name = name;
        this.entries = entries;
    }

    /** Fills the entries up to the number of rules, the missing ones empty. */
    void pad(int count) {
        if (entries.length < count) {
            String[] padded = new String[count];
            System.arraycopy(entries, 0, padded, 0, entries.length);
            java.util.Arrays.fill(padded, entries.length, count, "");
            entries = padded;
        }
    }

    public String getName() {
        return name;
    }

    /** The entries, one per rule. */
    public Object[] getValues() {
        return entries;
    }

    /** The entry for the rule of the index. */
    public String getValue(int index) {
        return entries[index];
    }
}
