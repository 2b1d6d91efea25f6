package app.grid;

import java.util.List;

/** A rule of a decision table's grid, as wide as its longest entry (in characters, at least 3). */
public class GridColumn {

    private final int width;

    private GridColumn(int width) {
        this.width = width;
    }

    static GridColumn of(List<GridRow> rows, int index) {
        int width = 3;
        for (GridRow row : rows) {
            if (index < row.entries.length) {
                width = Math.max(width, row.entries[index].length());
            }
        }
        return new GridColumn(width);
    }

    public int getWidth() {
        return width;
    }
}
