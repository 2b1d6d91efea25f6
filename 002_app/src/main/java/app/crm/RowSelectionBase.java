/*
 * Row-axis half of the selection move. It captures the main table's selected rows when built, and
 * refresh snapshots column selection and per-element row heights. After the subclass has moved
 * nodes, rebuild restores these. Heights are keyed by element id and applied to both the main and
 * the row header table so that their rows stay aligned. rebuild depends on refresh having run
 * first.
 */
package app.crm;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import app.workitem.transit.MetaModelProxy;

abstract class RowSelectionBase implements TreeSource {

    private final JTable table;
    private final JTable otherTable;
    /**
     * Fixed at construction, before any move; rebuild turns these old indices into new ones.
     */
    private final int[] selectedRows;

    private int selectedColumn;
    private int[] selectedColumns;
    private Map<String, Integer> heights;

    public RowSelectionBase(JTable firstTable, JTable leftTable) {
        table = firstTable;
        otherTable = leftTable;
        selectedRows = firstTable.getSelectedRows();
    }

    protected abstract MetaModelProxy[] getRowItems();

    public int[] getSelectedIndices() {
        return selectedRows;
    }

    public int getRootCount() {
        return table.getRowCount();
    }

    public void refresh() {
        JTable leftTable = table;

        selectedColumn = leftTable.getSelectedColumn();
        selectedColumns = leftTable.getSelectedColumns();

        Map rowHgt = new HashMap();

        MetaModelProxy[] elements = getRowItems();

        // A null element array leaves the snapshot empty, so rebuild then restores no heights.
        if (elements != null) {
            int rowTot = elements.length;

            for (int x = 0; x < rowTot; x++) {
                // The height is read by row position but stored by element id, which relies on
                // element x being shown in row x.
                rowHgt.put(elements[x].getId(), new Integer(leftTable.getRowHeight(x)));
            }
        }

        heights = rowHgt;
    }

    public void rebuild(boolean headerLeft, boolean grouped, Map<Integer, String> grpByROW, Map<String, Integer> shiftCount) {
        JTable leftTable = table;
        int[] selectedRow = selectedRows;
        int[] selectedColumn = selectedColumns;
        int selCol = this.selectedColumn;

        Map rowHgt = heights;

        boolean firstOne = true;
        // Populate the new selection

        for (int id : selectedRow) {
            // Each old row index is mapped to its new one. A grouped move adds the shift found
            // through the row's group key; otherwise the index gets +1 with the header left and -1
            // without. Example: grouped row 5 with a group shift of -2 is reselected as 3.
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
                leftTable.setRowSelectionInterval(correctID, correctID);
            } else {
                leftTable.addRowSelectionInterval(correctID, correctID);
            }
        }

        firstOne = true;

        // Only rows moved, so the column selection is restored at its unchanged indices.
        if (selectedColumn != null) {
            for (int id : selectedColumn) {
                if (firstOne) {
                    firstOne = false;
                    leftTable.setColumnSelectionInterval(id, id);
                } else {
                    leftTable.addColumnSelectionInterval(id, id);
                }
            }
        }

        JTable rowTable = otherTable;
        int rowTot;
        int cIdx;
        MetaModelProxy[] elements = getRowItems();

        if (elements != null) {
            rowTot = elements.length;

            for (cIdx = 0; cIdx < rowTot; cIdx++) {
                Integer rH = (Integer) rowHgt.get(elements[cIdx].getId());

                // Elements with no recorded height keep the height the tables already give them.
                if (rH != null) {
                    int rowHeight = rH.intValue();

                    leftTable.setRowHeight(cIdx, rowHeight);
                    rowTable.setRowHeight(cIdx, rowHeight);
                }
            }
        }

        // Update cursor position
        int endID = selectedRow[0];

        // The previously selected column is passed to the scroll task together with the shifted
        // first row.
        int selRow = selCol;

        if (grouped) {
            endID += (shiftCount.get(grpByROW.get(endID))).intValue();
        } else if (headerLeft) {
            endID += 1;
        } else {
            endID -= 1;
        }

        int intFin = endID;
        // Queued on the event thread, so the scroll runs after this method has returned.
        SwingUtilities.invokeLater(new ScrollToRowTask(this, selRow, leftTable, intFin));
    }
}
// END: RowSelectionBase
