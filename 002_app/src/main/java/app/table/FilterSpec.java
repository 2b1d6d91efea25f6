package app.table;

/**
 * What a matrix shows of its rows and columns: the name patterns (regular expressions, found
 * anywhere in an element's name; null or empty keeps all) and whether the tree axes are shown
 * expanded.
 */
public class FilterSpec {

    public final String rowPattern;
    public final String columnPattern;
    public final boolean expandRows;
    public final boolean expandColumns;

    public FilterSpec(String rowPattern, String columnPattern, boolean expandRows, boolean expandColumns) {
        this.rowPattern = rowPattern;
        this.columnPattern = columnPattern;
        this.expandRows = expandRows;
        this.expandColumns = expandColumns;
    }
}
