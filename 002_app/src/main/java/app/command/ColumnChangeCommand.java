package app.command;

import app.diagram.GridContract;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.history.UndoAction;

/**
 * The column set, sort columns and row order of a grid, kept for undo: swapping puts the kept
 * addresses back into the grid (and reads them into its panel) and keeps those they replaced.
 */
public class ColumnChangeCommand extends UndoAction {

    private final GridPanel panel;
    private String[] columns;
    private String[] sortColumns;
    private String[] rows;

    /** Keeps the grid's present columns, sort columns and rows. */
    public ColumnChangeCommand(GridPanel panel) {
        this.panel = panel;
        GridContract grid = panel.getGrid();
        this.columns = grid.getColumnsAddress();
        this.rows = grid.getRowsAddress();
        this.sortColumns = grid instanceof ModelGrid ? ((ModelGrid) grid).getSortColumnInfosAddress() : null;
    }

    /**
     * Keeps the given earlier addresses of a change (old columns, sort columns and rows; the
     * replaced flag and the new addresses are the grid's own); a null earlier address keeps the
     * grid's present one.
     */
    public ColumnChangeCommand(GridPanel panel, boolean replaced, String[] oldColumns, String[] newColumns,
            String[] oldSortColumns, String[] newSortColumns, String[] oldRows, String[] newRows) {
        this(panel);
        if (oldColumns != null) {
            this.columns = oldColumns;
        }
        if (oldSortColumns != null) {
            this.sortColumns = oldSortColumns;
        }
        if (oldRows != null) {
            this.rows = oldRows;
        }
    }

    @Override
    public void swap() {
        GridContract grid = panel.getGrid();
        String[] currentColumns = grid.getColumnsAddress();
        String[] currentRows = grid.getRowsAddress();
        grid.setColumnsAddress(columns);
        grid.setRowsAddress(rows);
        if (grid instanceof ModelGrid) {
            ModelGrid modelGrid = (ModelGrid) grid;
            String[] currentSort = modelGrid.getSortColumnInfosAddress();
            modelGrid.setSortColumnInfosAddress(sortColumns);
            sortColumns = currentSort;
        }
        columns = currentColumns;
        rows = currentRows;
        panel.reloadSettings();
    }
}
