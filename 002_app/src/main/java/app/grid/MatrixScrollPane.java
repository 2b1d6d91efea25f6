package app.grid;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.table.TableScrollPane;
import ui.zoompane.ZoomSource;

/**
 * The scroll pane of a chart's matrix: the table with its row header and column header, whose
 * header sizes never go below their minimums (at the owner's zoom, where it has one).
 */
public class MatrixScrollPane extends TableScrollPane {

    private int minimumColumnHeaderHeight;
    private int minimumRowHeaderWidth;
    private final Component owner;

    public MatrixScrollPane(JTable table, Component owner, JComponent toolBar, TableCellRenderer headerRenderer) {
        super(table);
        this.owner = owner;
    }

    private int atZoom(int size) {
        return owner instanceof ZoomSource ? (int) Math.round(size * ((ZoomSource) owner).getZoom()) : size;
    }

    public void setMinimumColumnHeaderHeight(int height) {
        this.minimumColumnHeaderHeight = height;
    }

    public void setMinimumRowHeaderWidth(int width) {
        this.minimumRowHeaderWidth = width;
    }

    @Override
    public void setColumnHeaderHeight(int height) {
        super.setColumnHeaderHeight(Math.max(height, atZoom(minimumColumnHeaderHeight)));
    }

    @Override
    public void setRowHeaderWidth(int width) {
        super.setRowHeaderWidth(Math.max(width, atZoom(minimumRowHeaderWidth)));
    }
}
