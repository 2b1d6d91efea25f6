package app.storage;

/** The column places of a result set, found once by a table and read for each row. */
class RowColumns {
    final AbstractTable<?> table;

    RowColumns(AbstractTable<?> table) {
        this.table = table;
    }
}
