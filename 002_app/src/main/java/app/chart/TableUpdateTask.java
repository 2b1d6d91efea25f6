/*
 * Refills the chart table from the left and right element arrays. It builds cell values with the
 * selected relationship set, initializes the table model with them and the filter state, and flags
 * the host as needing refresh. Saved column widths and row heights are applied only when their
 * counts match the new table; otherwise, the row height grows to fit the rotated header. The
 * corner buttons update last. When the host is in a RACI context, the table is rebuilt once more
 * with both flags false.
 */
package app.chart;

import java.util.Collection;

import javax.swing.table.TableColumnModel;

import app.workitem.transit.MetaModelProxy;

class TableUpdateTask implements Runnable {
    final MetaModelProxy leftElements[];
    final MetaModelProxy rightElements[];
    final boolean forceRefresh;
    final Collection addedActions;
    final Collection removedActions;
    /**
     * Widths by column index, or null to keep the widths the model set up.
     */
    final int columnWidths[];
    final int rowHeights[];
    final ChartDiagramPanel host;
    TableUpdateTask(ChartDiagramPanel host, MetaModelProxy leftElements[], MetaModelProxy rightElements[],
            boolean forceRefresh, Collection addedActions, Collection removedActions, int columnWidths[], int rowHeights[]) {
        this.host= host;
        this.leftElements= leftElements;
        this.rightElements= rightElements;
        this.forceRefresh= forceRefresh;
        this.addedActions= addedActions;
        this.removedActions= removedActions;
        this.columnWidths= columnWidths;
        this.rowHeights= rowHeights;
        }
   
    public void run() {
        CellValue cells[][]= ChartDiagramPanel.buildCells(leftElements, rightElements, host.getProject(), host.getSelectedRelationshipSet());
        host.tableModel.initialize(forceRefresh, leftElements, rightElements, cells, host.chartTable, host.headerRenderer, host.createFilterState(),
                addedActions, removedActions);                        
        host.needsRefresh= true;
        // The length must match exactly; for example, five saved widths for a table that now has
        // six columns are all ignored rather than partly applied.
        if (columnWidths!=null && columnWidths.length==host.chartTable.getColumnCount()) {
            TableColumnModel model= host.chartTable.getColumnModel();
            for (int i= 0, j= columnWidths.length; i<j; i++) {
                // Setting the preferred width as well keeps later layouts from returning the
                // column to its old preferred width.
                model.getColumn(i).setWidth(columnWidths[i]);
                model.getColumn(i).setPreferredWidth(columnWidths[i]);
                }
            }
        if (rowHeights!=null && rowHeights.length==host.chartTable.getRowCount()) {
            for (int i= 0, j= rowHeights.length; i<j; i++) {
                host.chartTable.setRowHeight(i, rowHeights[i]);
                // The row header table gets the same heights so its rows stay aligned with the
                // chart rows.
                host.rowHeaderTable.setRowHeight(i, rowHeights[i]);
                }
            }
        else {
            // rotated header text: its preferred width is the needed row height
            int height= host.headerRenderer.getPreferredSize().width;
            // The height only grows; a row height already at least the header's width is kept.
            if (host.chartTable.getRowHeight()<height) {
                host.chartTable.setRowHeight(height);
                host.rowHeaderTable.setRowHeight(height);
                }                    
            }
        
        host.cornerButtons.updateButtons();
        
        if (host.isRaciContext())
            host.rebuildTable(false, false, SortPolicy.FollowExisting, null, null);
        }
    }
