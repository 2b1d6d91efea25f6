/*
 * Runnable that swaps new matrix data into the table while keeping what the user set up. It
 * records row heights, column widths and selected rows and columns, keyed by element id, then
 * installs the new model. It then reapplies the selection and sizes to elements that still appear.
 * Finally it updates the axis panel, refreshes the view and saves the view to settings. When a
 * refresh is requested, it also passes the model's axis items to the owner's owner.
 */
package app.crm;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import app.table.HeaderRenderer;
import app.table.MatrixTableModel;
import app.workitem.transit.MetaModelProxy;

// Applies stored table state: selection, row/column sizes, and refreshed model.
class TableStateApplier implements Runnable {
   public TableStateApplier(MatrixController owner, TypeSpec[] rowSpecs, TypeSpec[] columnSpecs, CellValue[][] cells, boolean restoreState, MetaModelProxy[] rowElements, Collection rowIds, MetaModelProxy[] colElements, Collection colIds, RefreshOptions refreshFlag) {
      this.owner = owner;
      this.rowTypes = rowSpecs;
      this.columnTypes = columnSpecs;
      this.matrixCells = cells;
      this.selectionEnabled = restoreState;
      this.rowElements = rowElements;
      this.rowIds = rowIds;
      this.columnElements = colElements;
      this.columnIds = colIds;
      this.stateFlag = refreshFlag;
   }

    public void run() {
        ModelScopeHelper scopeHelper = owner.owner.getScopeHelper();

        MatrixTableModel model = owner.owner.getTableModel();
        JTable tbl = owner.owner.getTable();
        MatrixControls parent = owner.view;

        Map colSize = new HashMap();
        Map rowSize = new HashMap();

        Collection selRowElementIds = new java.util.HashSet();
        Collection selColElementIds = new java.util.HashSet();

        // Table rows correspond to the model's column elements and table columns to its visible
        // row elements; the same pairing is used when sizes and selection are restored below.
        MetaModelProxy[] oldRowElements = model.getColumnElements();
        // The selection is captured as element ids through scopeHelper.selectedIds, not as
        // indexes, because indexes can shift once the new model is set.
        Collection selectedRowElements = scopeHelper.selectedIds(oldRowElements, tbl.getSelectedRows());
        // Keep current row heights.
        if (oldRowElements != null) {
            int rowc = oldRowElements.length;
            for (int i = 0; i < rowc; i++) {
                String rowName = oldRowElements[i].getId();
                // Heights are keyed by element id, so a row keeps its height even if it moves to
                // another index.
                int rowHeight = tbl.getRowHeight(i);
                rowSize.put(rowName, new Integer(rowHeight));
                // Collect collapsed rows (those the model lists as expandable).
                ProxyNode axisItem = model.getColumnAxisItem(i);
                if (axisItem.isHidden()) {
                    selRowElementIds.add(rowName);
                }
            }
        }

        MetaModelProxy[] oldColElements = model.getVisibleRowElements();
        Collection selectedColElements = scopeHelper.selectedIds(oldColElements, tbl.getSelectedColumns());

        // Save current column sizes to a size table
        if (oldColElements != null) {
            int colc = oldColElements.length;
            TableColumnModel colmodel = tbl.getColumnModel();
            for (int i = 0; i < colc; i++) {
                String colName = oldColElements[i].getId();
                // The width is read from the column model at the element's index and stored under
                // the element's id.
                int colWidth = colmodel.getColumn(i).getWidth();
                colSize.put(colName, new Integer(colWidth));
                // Collect collapsed columns.
                ProxyNode axisItem = model.getRowAxisItem(i);
                if (axisItem.isHidden()) {
                    selColElementIds.add(colName);
                }
            }
        }

        // Finally set new model AFTER getting current sizes.
        JTable rowHeaderTab = parent.getRowHeaderTable();
        HeaderRenderer HeaderRenderer = parent.getHeaderRenderer();
        // selectionEnabled carries the constructor's restoreState flag into the model.
        model.setModel(selectionEnabled, rowElements, columnElements,
                matrixCells, tbl, HeaderRenderer, owner.owner.getFilter(), rowIds, columnIds);

        // Since rows and columns may have changed set up the selection after setting the new model.
        tbl.clearSelection();
            // Each index from scopeHelper.indexesOf is added as its own single-index interval, so
            // selections that are not contiguous are rebuilt; a null result selects nothing.
            int[] selCols = scopeHelper.indexesOf(selectedColElements, model.getVisibleRowElements());
        if (selCols != null) {
            int sc = selCols.length;
            for (int i = 0; i < sc; i++) {
                tbl.addColumnSelectionInterval(selCols[i], selCols[i]);
            }
        }
            int[] selRows = scopeHelper.indexesOf(selectedRowElements, model.getColumnElements());
        if (selRows != null) {
            int rc = selRows.length;
            for (int i = 0; i < rc; i++) {
                tbl.addRowSelectionInterval(selRows[i], selRows[i]);
            }
        }

        oldRowElements = model.getColumnElements();
        if (oldRowElements != null) {
            int rowc = oldRowElements.length;
            for (int i = 0; i < rowc; i++) {
                // Known rows get their saved height on both the table and the row header table,
                // keeping the two aligned; rows new to the model get the header renderer's
                // preferred width as their height.
                Integer rowHeight = (Integer)rowSize.get(oldRowElements[i].getId());
                if (rowHeight != null) {
                    tbl.setRowHeight(i, rowHeight.intValue());
                    rowHeaderTab.setRowHeight(i, rowHeight.intValue());
                }
                else {
                    int width = HeaderRenderer.getPreferredSize().width;
                    tbl.setRowHeight(i, width);
                    rowHeaderTab.setRowHeight(i, width);
                }
            }
        }

        TableColumnModel colmodel = tbl.getColumnModel();
        oldColElements = model.getVisibleRowElements();
        if (oldColElements != null) {
            int colc = oldColElements.length;
            for (int i = 0; i < colc; i++) {
                // Only columns seen before get their preferred width back; new columns keep
                // whatever width the new model gave them.
                Integer colWidth = (Integer)colSize.get(oldColElements[i].getId());
                if (colWidth != null) {
                    colmodel.getColumn(i).setPreferredWidth(colWidth.intValue());
                }
            }
        }
        // Refresh axis panel items.
        parent.getAxisPanel().setAxes(rowTypes, columnTypes);

        // Update display state.
        parent.refreshView();

        // The view state is saved on every run; axis items go back to the owner only when the
        // refresh options request it.
        owner.saveViewToSettings();
        if (stateFlag.isRefreshRequested()) {
            owner.owner.setAxisItems(model.getRowAxisItems(),
                    model.getColumnAxisItems());
        }
    }

    final TypeSpec[] rowTypes;
   final TypeSpec[] columnTypes;
   final CellValue[][] matrixCells;
   final boolean selectionEnabled;
   final MetaModelProxy[] rowElements;
   final Collection<String> rowIds;
   final MetaModelProxy[] columnElements;
   final Collection<String> columnIds;
   final RefreshOptions stateFlag;
   final MatrixController owner;
}
