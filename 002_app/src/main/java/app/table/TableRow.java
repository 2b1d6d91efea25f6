package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of cells of a form table (TableSpec), left to right.
 */
public class TableRow {

    private final List<TableCell> cells = new ArrayList<TableCell>();

    public void addCell(TableCell cell) {
        cells.add(cell);
    }

    public TableCell[] getCells() {
        return cells.toArray(new TableCell[cells.size()]);
    }
}
