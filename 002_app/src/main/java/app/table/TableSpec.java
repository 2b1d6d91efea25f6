package app.table;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import v.query.Selector;

/**
 * A form table: its rows of cells, top to bottom, laid out as its kind says.
 */
public class TableSpec {

    public final TableKind mode;
    /** The name of the form the table stands under in its document (its FORM tag), or null. */
    public String key;
    /** The form is not shown in the form editor (NO_UI). */
    public boolean hidden;
    /** The form goes on from the one above it, with no caption and no gap (NO_CAPTION). */
    public boolean locked;
    private final List<TableRow> rows = new ArrayList<TableRow>();
    private double[] columnWeights;
    private String styleName;
    private boolean defaultStyle;
    private Selector selector;
    private app.diagram.DiagramPart diagramPart;
    /** The cells of a row bound to the elements a selector finds (an element column's header). */
    private final Map<TableCell, Selector> cellSelectors = new IdentityHashMap<TableCell, Selector>();

    public TableSpec(TableKind mode) {
        this.mode = mode;
    }

    public void addRow(TableRow row) {
        rows.add(row);
    }

    /**
     * Binds a cell of the row to the selector of the elements it stands for: an element column's
     * header, one column per element found. The row holds the cell as any other, once added to it.
     */
    public void addCell(TableRow row, TableCell cell, Selector selector) {
        cellSelectors.put(cell, selector);
    }

    /** The selector a cell is bound to (an element column's header); null for any other cell. */
    public Selector getSelector(TableCell cell) {
        return cellSelectors.get(cell);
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

    /** The selector that finds the elements of a data table's rows (a diagram part's table). */
    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    /** The diagram part whose data table the table shows. */
    public void setDiagramPart(app.diagram.DiagramPart diagramPart) {
        this.diagramPart = diagramPart;
    }
}
