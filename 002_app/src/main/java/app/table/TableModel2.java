package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A form table: its rows of cells, top to bottom, laid out as its kind says.
 */
public class TableModel2 {

    public final TableKind mode;
    private final List<TableRow> rows = new ArrayList<TableRow>();
    private double[] columnWeights;

    public TableModel2(TableKind mode) {
        this.mode = mode;
    }

    public void addRow(TableRow row) {
        rows.add(row);
    }

    public TableRow[] getRows() {
        return rows.toArray(new TableRow[rows.size()]);
    }

    /** The share of the width each column takes (0.13 and 0.87: a narrow name, a wide value). */
    public void setColumnWeights(double[] columnWeights) {
        this.columnWeights = columnWeights;
    }

    /** The column's share of the width; null where the table gives none (spans share it). */
    public Double getColumnWeight(int column) {
        return columnWeights == null || column >= columnWeights.length ? null : columnWeights[column];
    }
}
