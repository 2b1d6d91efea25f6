package app.sort;

/**
 * A column a table is sorted by: its index in the model and the direction.
 */
public final class SortColumn {
    public final int index;
    public final boolean ascending;

    public SortColumn(int index, boolean ascending) {
        this.index = index;
        this.ascending = ascending;
    }
}
