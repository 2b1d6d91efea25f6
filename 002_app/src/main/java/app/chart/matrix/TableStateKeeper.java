package app.chart.matrix;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import app.chart.ChartHeaderConverter;
import app.matrix.RelationshipMatrixModel;
import app.workitem.transit.MetaModelProxy;

/**
 * What a change of the chart's matrix (a new filter, swapped axes) should not lose, taken before
 * it by item: the selected rows and columns, the column widths and the row heights. Restored
 * afterwards onto the same items, wherever they now stand.
 */
public class TableStateKeeper {

    private final JTable table;
    private final RelationshipMatrixModel model;
    private final JTable rowHeader;
    private final Set<String> selected = new HashSet<String>();
    private final Map<String, Integer> widths = new HashMap<String, Integer>();
    private final Map<String, Integer> heights = new HashMap<String, Integer>();

    public TableStateKeeper(JTable table, RelationshipMatrixModel model, JTable rowHeader,
            ChartHeaderConverter converter) {
        this.table = table;
        this.model = model;
        this.rowHeader = rowHeader;
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < table.getColumnCount() && i < model.getColumnCount(); i++) {
            String id = model.getColumnElement(i).getId();
            widths.put(id, columns.getColumn(i).getWidth());
            if (table.isColumnSelected(i)) {
                selected.add(id);
            }
        }
        for (int i = 0; i < table.getRowCount() && i < model.getRowCount(); i++) {
            String id = model.getRowElement(i).getId();
            heights.put(id, table.getRowHeight(i));
            if (table.isRowSelected(i)) {
                selected.add(id);
            }
        }
    }

    /** Selects again the rows and columns of the items that were selected. */
    public void restoreSelection() {
        table.clearSelection();
        for (int i = 0; i < table.getColumnCount() && i < model.getColumnCount(); i++) {
            if (selected.contains(model.getColumnElement(i).getId())) {
                table.addColumnSelectionInterval(i, i);
            }
        }
        for (int i = 0; i < table.getRowCount() && i < model.getRowCount(); i++) {
            if (selected.contains(model.getRowElement(i).getId())) {
                table.addRowSelectionInterval(i, i);
            }
        }
    }

    /** Gives each column and row still shown the width or height its item had. */
    public void restoreSizes() {
        TableColumnModel columns = table.getColumnModel();
        for (int i = 0; i < table.getColumnCount() && i < model.getColumnCount(); i++) {
            Integer width = widths.get(id(model.getColumnElement(i)));
            if (width != null) {
                columns.getColumn(i).setPreferredWidth(width);
                columns.getColumn(i).setWidth(width);
            }
        }
        for (int i = 0; i < table.getRowCount() && i < model.getRowCount(); i++) {
            Integer height = heights.get(id(model.getRowElement(i)));
            if (height != null) {
                table.setRowHeight(i, height);
                if (i < rowHeader.getRowCount()) {
                    rowHeader.setRowHeight(i, height);
                }
            }
        }
    }

    private static String id(MetaModelProxy item) {
        return item == null ? null : item.getId();
    }
}
