package app.model;

import report.table.TableBuilder;

/** A table of a report: a grid's report table (its columns' headings, then one row per element). */
public class TableItem extends BaseTransformer {

    private final TableBuilder table;

    public TableItem(TableBuilder table) {
        super(ItemType.Table);
        this.table = table;
    }

    public TableBuilder getTable() {
        return table;
    }
}
