package app.table;

import java.util.ArrayList;
import java.util.List;

/** A named group of columns of a data table (the attributes of one definition). */
public class DataTableGroup {
    private final String name;
    private final List<String> columns = new ArrayList<>();

    public DataTableGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addColumn(String column) {
        columns.add(column);
    }

    public List<String> getColumns() {
        return new ArrayList<>(columns);
    }
}
