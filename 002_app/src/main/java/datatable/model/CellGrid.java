/*
 * Holds a data table's cells as lines: one array of row cells plus one array per column, each
 * indexed by line number. indexOfCell finds a cell's line, and deleteCell removes that line from
 * every array.
 */
package datatable.model;

import java.util.Map;

import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;

public class CellGrid {
    /**
     * Taken from the row cell array's length, so it counts lines, not columns.
     */
    public final int columnCount;

    private final Map<DataTableColumn, DataTableCal[]> cellMap;
    public final DataTableCal[] cells;

    public CellGrid(Map<DataTableColumn, DataTableCal[]> cellMap,
            DataTableCal[] cells) {
        columnCount = cells.length;
        this.cellMap = cellMap;
        this.cells = cells;
    }

    public DataTableCal[] getCells(DataTableColumn column) {
        return cellMap.get(column);
    }

    /**
     * Searches the row cells first, then each column, comparing by identity so only the same
     * instance matches. The index restarts for each column, giving the line number rather than a
     * flat position.
     */
    public int indexOfCell(DataTableCal cell) {
        int i = -1;
        for (DataTableCal c : cells) {
            i += 1;
            if (c == cell) {
                return i;
            }
        }
        for (DataTableCal[] col : cellMap.values()) {
            i = -1;
            for (DataTableCal c : col) {
                i += 1;
                if (c == cell) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * index must be a line present in every array, with a non-null cell at that position in each
     * one.
     */
    public void deleteCell(int index) {
        cells[index].delete(null);
        for (DataTableCal[] col : cellMap.values()) {
            col[index].delete(null);
        }
    }
}
