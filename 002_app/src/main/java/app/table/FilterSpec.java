package app.table;

/**
 * What a matrix shows of its rows and columns: the name filters (as users type them, '*' and
 * '?' wildcards, found anywhere in an element's name; null or empty keeps all), and either only the related ones
 * (expandRows: the row-axis elements with a set cell and the column-axis elements they meet) or
 * only the unrelated ones (expandColumns: those without any set cell).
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
