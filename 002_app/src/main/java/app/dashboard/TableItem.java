package app.dashboard;

/** A table of a dashboard: its rows of cell texts. */
public class TableItem extends BaseTransformer {
    private final String[][] rows;

    public TableItem(String name, String[][] rows) {
        super(name);
        this.rows = rows;
    }

    public String[][] getRows() {
        return rows;
    }
}
