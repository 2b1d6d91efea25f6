package app.table;

import java.util.ArrayList;
import java.util.List;

/** A table of rows under groups of columns, made for a model at a nesting depth. */
public class DataTable {
    private final int depth;
    private final List<DataTableGroup> groups = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    public DataTable(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public void addGroup(DataTableGroup group) {
        groups.add(group);
    }

    public List<DataTableGroup> getGroups() {
        return new ArrayList<>(groups);
    }

    public void addRow(Object[] row) {
        rows.add(row);
    }

    public List<Object[]> getRows() {
        return new ArrayList<>(rows);
    }
}
