package app.storage;

/**
 * The list a table renumbers: which rows belong to it (the column names and the values they hold)
 * and how they are loaded, in list order.
 */
abstract class BuildContext {
    final AbstractTable<?> table;
    /** The columns that pick the list's rows; null when the list spans the whole table. */
    String[] columnNames;
    /** The values of {@link #columnNames}, in the same order. */
    Object[] paramValues;

    BuildContext(AbstractTable<?> table) {
        this.table = table;
    }

    /** The rows of the list, in list order. */
    public abstract Record[] load();
}
