package app.grid;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import app.table.TableScrollPane;

/**
 * The scroll pane of a chart's matrix: the table with its row header and column header, whose
 * header sizes never go below their minimums.
 */
public class MatrixScrollPane extends TableScrollPane {

    private int minimumColumnHeaderHeight;
    private int minimumRowHeaderWidth;

    public MatrixScrollPane(JTable table, Component owner, JComponent toolBar, TableCellRenderer headerRenderer) {
        super(table);
    }

    public void setMinimumColumnHeaderHeight(int height) {
        this.minimumColumnHeaderHeight = height;
    }

    public void setMinimumRowHeaderWidth(int width) {
        this.minimumRowHeaderWidth = width;
    }

    @Override
    public void setColumnHeaderHeight(int height) {
        super.setColumnHeaderHeight(Math.max(height, minimumColumnHeaderHeight));
    }

    @Override
    public void setRowHeaderWidth(int width) {
        super.setRowHeaderWidth(Math.max(width, minimumRowHeaderWidth));
    }
}
