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
    private String styleName;
    private boolean defaultStyle;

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

    /**
     * The table style of the form's document the table is drawn in (such as "LightList-H1"), and
     * whether the built-in styles stand in when the document has no such style (see
     * app.form.TableStyleApplier.resolveStyle).
     */
    public void setStyle(String styleName, boolean defaultStyle) {
        this.styleName = styleName;
        this.defaultStyle = defaultStyle;
    }
}
