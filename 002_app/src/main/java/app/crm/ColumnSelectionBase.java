/*
 * Column-axis half of the selection move. It records the table's selected columns when built, and
 * refresh snapshots column widths, row heights and row selection before nodes move. rebuild then
 * reapplies them together with a shifted column selection. Subclasses supply node lookup and
 * moves. rebuild reads only what refresh stored, so it must follow refresh.
 */
package app.crm;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

abstract class ColumnSelectionBase implements TreeSource {

    private final JTable table;
    /**
     * Captured once in the constructor, so it holds the selection from before any move; rebuild
     * shifts these old indices to the columns' new places.
     */
    private final int[] selectedColumns;

    private Map<String, Integer> columnWidths;
    private int[] rowHeights;
    private int columnCount;
    private int rowCount;
    private int selectedRow;
    private int[] selectedRows;

    public ColumnSelectionBase(JTable userTable) {
        selectedColumns = userTable.getSelectedColumns();
        table = userTable;
    }

    public int[] getSelectedIndices() {
        return selectedColumns;
    }

    public int getRootCount() {
        return table.getColumnCount();
    }

    public void refresh() {
        JTable chart = table;
        TableColumnModel model = chart.getColumnModel();

        columnCount = getRootCount();
        rowCount = chart.getRowCount();

        Map widths = new HashMap();
        int[] rowHgt = new int[rowCount];

        for (int x = 0; x < columnCount; x++) {
            // Keyed by proxy id, not position: after columns swap, rebuild looks up each width by
            // the node now at index x, so a width follows its column.
            widths.put(getNode(x).getProxy().getId(), new Integer(model.getColumn(x).getWidth()));
        }

        for (int x = 0; x < rowCount; x++) {
            rowHgt[x] = chart.getRowHeight(x);
        }

        columnWidths = widths;
        rowHeights = rowHgt;

        selectedRow = chart.getSelectedRow();
        selectedRows = chart.getSelectedRows();
    }

    public void rebuild(boolean headerLeft, boolean grouped, Map<Integer, String> grpByROW, Map<String, Integer> shiftCount) {
        JTable chart = table;
        TableColumnModel model = chart.getColumnModel();

        // Saved sizes and selection
        Map cellWidth = columnWidths;
        int[] rowHgt = rowHeights;
        int columnTot = columnCount;
        int rowTot = rowCount;
        int selRow = selectedRow;
        int[] selectedCol = selectedColumns;
        int[] selectedRow = selectedRows;

        // Restore column widths and row heights
        int cIdx;

        for (cIdx = 0; cIdx < columnTot; cIdx++) {
            // The cast value is unboxed, so an id that refresh did not record throws
            // NullPointerException; the column set must not change between the two calls.
            int cWidth = ((Integer) cellWidth.get(getNode(cIdx).getProxy().getId())).intValue();

            TableColumn col = model.getColumn(cIdx);
            col.setWidth(cWidth);
            col.setPreferredWidth(cWidth);
        }

        for (cIdx = 0; cIdx < rowTot; cIdx++) {
            chart.setRowHeight(cIdx, rowHgt[cIdx]);
        }

        boolean firstOne = true;

        // Each old column index is mapped to its new one. A grouped move adds the shift stored for
        // the index's group key; otherwise the index gets +1 when the header is left and -1 when
        // it is not. Example: non-grouped with the header left, column 3 is reselected as 4.
        for (int id : selectedCol) {
            int correctID = id;

            if (grouped) {
                correctID += (shiftCount.get(grpByROW.get(id))).intValue();
            } else if (headerLeft) {
                correctID += 1;
            } else {
                correctID -= 1;
            }

            if (firstOne) {
                firstOne = false;
                // The first index replaces the existing selection, and later ones add to it.
                chart.setColumnSelectionInterval(correctID, correctID);
            } else {
                chart.addColumnSelectionInterval(correctID, correctID);
            }
        }

        firstOne = true;

        if (selectedRow != null) {
            for (int id : selectedRow) {
                if (firstOne) {
                    firstOne = false;
                    chart.setRowSelectionInterval(id, id);
                } else {
                    chart.addRowSelectionInterval(id, id);
                }
            }
        }

        // Update cursor position
        int endID = selectedCol[0];

        // The first selected column gets the same shift and becomes the scroll target.
        if (grouped) {
            endID += (shiftCount.get(grpByROW.get(endID))).intValue();
        } else if (headerLeft) {
            endID += 1;
        } else {
            endID -= 1;
        }

        int intFin = endID;
        // Queued on the event thread, so the scroll runs after this method has returned.
        SwingUtilities.invokeLater(new ScrollToCellTask(this, selRow, chart, intFin));
    }
}
// END: ColumnSelectionBase
