package app.export;

import javax.swing.ImageIcon;

import app.artifact.ArtifactSource;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.MetaModelProxy;

/**
 * A chart as it is exported and as an artifact copies it: the rows (the primary side) and the
 * columns (the secondary side) shown, with their sizes, header icons and header links, the cells
 * (row by row) and the rows' colours (packed RGB, -1 for none).
 */
public class ChartExportModel implements ArtifactSource {

    private final int rowHeaderWidth;
    private final MetaModelProxy[] rows;
    private final int[] rowHeights;
    private final ImageIcon[] rowIcons;
    private final int columnHeaderHeight;
    private final MetaModelProxy[] columns;
    private final int[] columnWidths;
    private final ImageIcon[] columnIcons;
    private final ChartExportCell[][] cells;
    private final int[] rowColors;
    private final MetaModelLink[] rowHeaderLinks;
    private final MetaModelLink[] columnHeaderLinks;

    public ChartExportModel(int rowHeaderWidth, MetaModelProxy[] rows, int[] rowHeights, ImageIcon[] rowIcons,
            int columnHeaderHeight, MetaModelProxy[] columns, int[] columnWidths, ImageIcon[] columnIcons,
            ChartExportCell[][] cells, int[] rowColors, MetaModelLink[] rowHeaderLinks,
            MetaModelLink[] columnHeaderLinks) {
        this.rowHeaderWidth = rowHeaderWidth;
        this.rows = rows;
        this.rowHeights = rowHeights;
        this.rowIcons = rowIcons;
        this.columnHeaderHeight = columnHeaderHeight;
        this.columns = columns;
        this.columnWidths = columnWidths;
        this.columnIcons = columnIcons;
        this.cells = cells;
        this.rowColors = rowColors;
        this.rowHeaderLinks = rowHeaderLinks;
        this.columnHeaderLinks = columnHeaderLinks;
    }

    public MetaModelLink[] getPrimaryLinks() {
        return rowHeaderLinks;
    }

    public MetaModelLink[] getSecondaryLinks() {
        return columnHeaderLinks;
    }

    public MetaModelProxy[] getPrimaryProxies() {
        return rows;
    }

    public MetaModelProxy[] getSecondaryProxies() {
        return columns;
    }

    /** The cell of the row and column, by their indexes. */
    public ChartExportCell getCell(int row, int column) {
        return cells[row][column];
    }
}
