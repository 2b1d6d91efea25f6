package docx.generate;

import java.util.ArrayList;
import java.util.List;

import app.dataview.ElementContext;
import app.dataview.SectionScope;
import app.dataview.ViewGroup;

/**
 * The layout of a table read from a Word document (w:tbl): its style id, its grid of columns with
 * their widths as fractions of the table's width, and its rows of cells, each starting at a grid
 * column, spanning one or more, and holding the text of its first paragraph.
 */
public class TableLayout implements ContentPart {

    private static final class Cell {
        final int index;
        final int span;
        String plain;
        String html;

        Cell(int index, int span) {
            this.index = index;
            this.span = span;
        }
    }

    public final String styleId;
    public final int columnCount;
    /** Each grid column's width as a fraction of the table's; equal where the table gives none. */
    public final double[] columnWidths;
    private final List<List<Cell>> rows = new ArrayList<>();
    /** Each row's scope, in which the tags of the row's cells are read. */
    private final List<SectionScope> rowScopes = new ArrayList<>();
    /** The context the table stands in: that of the enclosing table's row, for a nested table. */
    private ElementContext parentContext = ElementContext.DEFAULT;
    /** The FORM tag the table stands under, or null. */
    private ViewGroup form;

    /** A table of the style, with its grid column count and widths in twips (null: equal widths). */
    public TableLayout(String styleId, int columnCount, long[] widths) {
        this.styleId = styleId;
        this.columnCount = columnCount;
        this.columnWidths = new double[columnCount];
        long total = 0;
        if (widths != null && widths.length == columnCount) {
            for (long width : widths) {
                total += width;
            }
        }
        for (int i = 0; i < columnCount; i++) {
            columnWidths[i] = total > 0 ? (double) widths[i] / total : 1.0 / columnCount;
        }
    }

    public void setForm(ViewGroup form) {
        this.form = form;
    }

    public ViewGroup getForm() {
        return form;
    }

    /** The number of rows begun so far. */
    public int rowCount() {
        return rows.size();
    }

    public int lastRowIndex() {
        return rows.size() - 1;
    }

    /**
     * Adds a cell to the row (counted from 1) at the grid column, spanning the given columns; an
     * index of -1 begins the row instead.
     */
    public void addCell(int row, int index, int span) {
        if (index == -1) {
            while (rows.size() < row) {
                rows.add(new ArrayList<>());
                rowScopes.add(new SectionScope(parentContext));
            }
        } else {
            rows.get(row - 1).add(new Cell(index, span));
        }
    }

    /** Nests the table in this one's current row: its rows' tags are read within that row's scope. */
    public void addTable(TableLayout nested) {
        nested.parentContext = context();
    }

    /** The scope of the current row; before the first row, the context the table stands in. */
    public ElementContext context() {
        return rowScopes.isEmpty() ? parentContext : rowScopes.get(rowScopes.size() - 1);
    }

    private Cell current() {
        if (rows.isEmpty()) {
            return null;
        }
        List<Cell> row = rows.get(rows.size() - 1);
        return row.isEmpty() ? null : row.get(row.size() - 1);
    }

    /** The grid column the current row's last cell starts at; 0 before its first cell. */
    public int columnIndex() {
        Cell cell = current();
        return cell == null ? 0 : cell.index;
    }

    /** The columns the current row's last cell spans; 0 before its first cell. */
    public int columnWidth() {
        Cell cell = current();
        return cell == null ? 0 : cell.span;
    }

    /** The text of the current cell; null while it has none. */
    public String content() {
        Cell cell = current();
        return cell == null ? null : cell.plain;
    }

    /** Gives the current cell the text of its paragraph, plain and as HTML. */
    public void setContent(String plain, String html, boolean hasRuns, String tableStyleId) {
        Cell cell = current();
        if (cell != null) {
            cell.plain = plain;
            cell.html = hasRuns ? html : plain;
        }
    }

    private Cell cellAt(int column, int row) {
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        for (Cell cell : rows.get(row)) {
            if (cell.index == column) {
                return cell;
            }
        }
        return null;
    }

    /** The columns the cell starting at the column of the row (from 0) spans; 1 where none starts. */
    public int spanAt(int column, int row) {
        Cell cell = cellAt(column, row);
        return cell == null || cell.span < 1 ? 1 : cell.span;
    }

    /** The HTML of the cell starting at the column of the row (from 0); empty where none. */
    public String textAt(int column, int row) {
        Cell cell = cellAt(column, row);
        return cell == null || cell.html == null ? "" : cell.html;
    }
}
