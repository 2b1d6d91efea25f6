package app.command;

import java.util.HashMap;
import java.util.Map;

import app.diagram.GridContract;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.history.UndoAction;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ModelElement2;

/**
 * The column set, sort columns and row order of a grid, kept for undo: swapping puts the kept
 * addresses back into the grid (and reads them into its panel) and keeps those they replaced.
 */
public class ColumnChangeCommand extends UndoAction {

    private final GridPanel panel;
    private String[] columns;
    private String[] sortColumns;
    private String[] rows;
    /** The columns' source names, by column id, that swapping puts back; null for none. */
    private Map<Object, Object> sourceNames;

    /** Keeps the grid's present columns, sort columns and rows. */
    public ColumnChangeCommand(GridPanel panel) {
        this.panel = panel;
        GridContract grid = panel.getGrid();
        this.columns = grid.getColumnsAddress();
        this.rows = grid.getRowsAddress();
        this.sortColumns = grid instanceof ModelGrid ? ((ModelGrid) grid).getSortColumnInfosAddress() : null;
    }

    /**
     * Keeps the given earlier state of a change: the old columns and sort columns (a null one
     * keeps the grid's present addresses; the replaced flag and the new addresses are the grid's
     * own), and the source names the columns had, by column id (null for none).
     */
    public ColumnChangeCommand(GridPanel panel, boolean replaced, String[] oldColumns, String[] newColumns,
            String[] oldSortColumns, String[] newSortColumns, Map<?, ?> oldSourceNames, Map<?, ?> newSourceNames) {
        this(panel);
        if (oldColumns != null) {
            this.columns = oldColumns;
        }
        if (oldSortColumns != null) {
            this.sortColumns = oldSortColumns;
        }
        if (oldSourceNames != null) {
            this.sourceNames = new HashMap<Object, Object>(oldSourceNames);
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
        if (sourceNames != null) {
            Map<Object, Object> currentNames = new HashMap<Object, Object>();
            for (Map.Entry<Object, Object> entry : sourceNames.entrySet()) {
                ModelElement2 column = panel.getProject().getProjectModel().findById(String.valueOf(entry.getKey()));
                if (column instanceof AttributeDefinition) {
                    currentNames.put(entry.getKey(), ((AttributeDefinition) column).getSourceName());
                    ((AttributeDefinition) column).setSourceName((String) entry.getValue());
                }
            }
            sourceNames = currentNames;
        }
        panel.reloadSettings();
    }
}
