package app.sort;

/**
 * A table model whose rows the user sorts by its column headers (it tells its sort columns).
 */
public interface Renamable {
    SortColumn[] getSortColumns();
}
