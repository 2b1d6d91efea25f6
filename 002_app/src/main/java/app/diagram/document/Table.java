package app.diagram.document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A table of a generated document: its rows are its children. It keeps the layout its template
 * gives: column widths, the table's and first column's widths, header rows, border width, row
 * colours, the word processor's table style, whether the header rows repeat on each page
 * (REPEAT_FOLLOW_OPTION: as the generation's options say), whether the table stays on one page,
 * and the number of rows per page (0: no pagination).
 */
public class Table extends Node {

    public static final int REPEAT_FOLLOW_OPTION = 0;
    public static final int REPEAT_ALWAYS = 1;
    public static final int REPEAT_NEVER = 2;

    private int[] columnWidths;
    private String firstColumnWidth;
    private String tableWidth;
    private int headerRows;
    private int borderWidth;
    private int[] rowColors;
    private String tableStyle;
    private int repeatMode = REPEAT_FOLLOW_OPTION;
    private boolean singlePage;
    private int pagination;

    /** "true" repeats the header rows on each page, "false" never; anything else follows the option. */
    public static int parseRepeatMode(String text) {
        if ("true".equalsIgnoreCase(text)) {
            return REPEAT_ALWAYS;
        }
        if ("false".equalsIgnoreCase(text)) {
            return REPEAT_NEVER;
        }
        return REPEAT_FOLLOW_OPTION;
    }

    public void setColumnWidths(int[] columnWidths) {
        this.columnWidths = columnWidths;
    }

    public void setFirstColumnWidth(String firstColumnWidth) {
        this.firstColumnWidth = firstColumnWidth;
    }

    public String getFirstColumnWidth() {
        return firstColumnWidth;
    }

    public void setTableWidth(String tableWidth) {
        this.tableWidth = tableWidth;
    }

    public void setHeaderRows(int headerRows) {
        this.headerRows = headerRows;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRowColors(int[] rowColors) {
        this.rowColors = rowColors;
    }

    public void setTableStyle(String tableStyle) {
        this.tableStyle = tableStyle;
    }

    public String getTableStyle() {
        return tableStyle;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setSinglePage(boolean singlePage) {
        this.singlePage = singlePage;
    }

    public void setPagination(int rowsPerPage) {
        this.pagination = rowsPerPage;
    }

    public int getPagination() {
        return pagination;
    }

    /** The rows of the table, in their order. */
    public RowElement[] getRows() {
        List<RowElement> rows = new ArrayList<>();
        for (Iterator<Node> it = children(); it.hasNext();) {
            Node child = it.next();
            if (child instanceof RowElement) {
                rows.add((RowElement) child);
            }
        }
        return rows.toArray(new RowElement[0]);
    }
}
