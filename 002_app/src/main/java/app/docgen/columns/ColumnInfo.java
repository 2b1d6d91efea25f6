package app.docgen.columns;

/**
 * How a grid column is sorted: ascending or not, and its place among the sort columns (0 first).
 */
public class ColumnInfo {

    public final boolean ascending;
    public final int order;

    public ColumnInfo(boolean ascending, int order) {
        this.ascending = ascending;
        this.order = order;
    }
}
