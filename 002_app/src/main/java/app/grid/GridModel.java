/*
 * Turns a decision table into a grid with a fixed number of rule columns. of collects the
 * condition rows and the action rows separately. It takes the rule count from the longest row,
 * measures one column per rule across all rows, and then pads every row to that count. The title
 * and the row and column arrays are stored once and handed out directly by the getters.
 */
package app.grid;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ConditionModel;
import app.workitem.transit.ModelElement2;

/**
 * A decision table as a grid: its title (the table's name), its condition and action rows, and a
 * column for each rule (as many as the row with the most entries has).
 */
public class GridModel {

    private final String title;
    private final GridRow[] conditionRows;
    private final GridRow[] actionRows;
    private final GridColumn[] columns;

    private GridModel(String title, GridRow[] conditionRows, GridRow[] actionRows, GridColumn[] columns) {
        this.title = title;
        this.conditionRows = conditionRows;
        this.actionRows = actionRows;
        this.columns = columns;
    }

    public static GridModel of(ConditionModel table) {
        List<GridRow> conditions = rows(table, ConditionModel.CONDITION);
        List<GridRow> actions = rows(table, ConditionModel.ACTION);
        // With no rows, or only rows without entries, the count stays 0 and the grid has no
        // columns.
        int count = 0;
        List<GridRow> all = new ArrayList<>(conditions);
        all.addAll(actions);
        for (GridRow row : all) {
            count = Math.max(count, row.entries.length);
        }
        GridColumn[] columns = new GridColumn[count];
        // Columns are measured before padding; for example, with rows of 2 and 4 entries the count
        // is 4, and columns 2 and 3 are measured from the longer row alone. The padding added
        // later is empty and does not change any width.
        for (int i = 0; i < count; i++) {
            columns[i] = GridColumn.of(all, i);
        }
        // Padding makes every row hold exactly count entries, so getValue of any column index is
        // valid for each row.
        for (GridRow row : all) {
            row.pad(count);
        }
        return new GridModel(table.getName(), conditions.toArray(new GridRow[0]), actions.toArray(new GridRow[0]), columns);
    }

    private static List<GridRow> rows(ConditionModel table, String type) {
        List<GridRow> rows = new ArrayList<>();
        for (ModelElement2 child : table.toChildrenArray(type)) {
            // Each child of the requested type is cast to DecisionRow; a child of another class
            // throws ClassCastException here.
            rows.add(new GridRow(child.getName(), ((ConditionModel.DecisionRow) child).getValues()));
        }
        return rows;
    }

    public String getTitle() {
        return title;
    }

    public GridRow[] getConditionRows() {
        return conditionRows;
    }

    public GridRow[] getActionRows() {
        return actionRows;
    }

    public GridColumn[] getColumns() {
        return columns;
    }
}
