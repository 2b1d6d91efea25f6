package app.export;

import javax.swing.ImageIcon;

import app.workitem.transit.MetaModelProxy;

/**
 * A matrix built from its diagram's settings alone, for export: the axes' type names, header
 * sizes, elements, their sizes and header icons, and the cells [column][row].
 */
public class MatrixData {

    public final String[] columnTypes, rowTypes;
    public final int columnHeaderHeight, rowHeaderWidth;
    public final MetaModelProxy[] columns, rows;
    public final int[] columnWidths, rowHeights;
    public final ImageIcon[] columnIcons, rowIcons;
    public final MatrixCell[][] cells;

    public MatrixData(String[] columnTypes, String[] rowTypes, int columnHeaderHeight, MetaModelProxy[] columns,
            int[] columnWidths, ImageIcon[] columnIcons, int rowHeaderWidth, MetaModelProxy[] rows, int[] rowHeights,
            ImageIcon[] rowIcons, MatrixCell[][] cells) {
        this.columnTypes = columnTypes;
        this.rowTypes = rowTypes;
        this.columnHeaderHeight = columnHeaderHeight;
        this.columns = columns;
        this.columnWidths = columnWidths;
        this.columnIcons = columnIcons;
        this.rowHeaderWidth = rowHeaderWidth;
        this.rows = rows;
        this.rowHeights = rowHeights;
        this.rowIcons = rowIcons;
        this.cells = cells;
    }
}
