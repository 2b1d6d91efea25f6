package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A form table: its rows of cells, top to bottom, laid out as its kind says.
 */
public class TableModel2 {

    public final TableKind mode;
    private final List<TableRow> rows = new ArrayList<TableRow>();

    public TableModel2(TableKind mode) {
        this.mode = mode;
    }

    public void addRow(TableRow row) {
        rows.add(row);
    }

    public TableRow[] getRows() {
        return rows.toArray(new TableRow[rows.size()]);
    }
}
