/*
 * Reads and sets the sizes of a matrix's row and column headers. A missing header reads as 0 and
 * ignores a set, and each set lays the pane out again.
 */
package app.table;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/** The scroll pane of a matrix: its row header's width and column header's height can be read and set. */
public class TableScrollPane extends JScrollPane {

    public TableScrollPane(JComponent view) {
        super(view);
    }

    public int getRowHeaderWidth() {
        JViewport header = getRowHeader();
        // Before the pane is laid out the header's width is 0, so its preferred width stands in.
        return header == null ? 0 : header.getWidth() > 0 ? header.getWidth() : header.getPreferredSize().width;
    }

    public void setRowHeaderWidth(int width) {
        JViewport header = getRowHeader();
        if (header != null) {
            // The row header's width is set on its viewport, keeping its preferred height.
            header.setPreferredSize(new Dimension(width, header.getPreferredSize().height));
            revalidate();
        }
    }

    public int getColumnHeaderHeight() {
        JViewport header = getColumnHeader();
        return header == null ? 0 : header.getHeight() > 0 ? header.getHeight() : header.getPreferredSize().height;
    }

    public void setColumnHeaderHeight(int height) {
        JViewport header = getColumnHeader();
        // Unlike the row header, the height goes on the column header's view, and that view must
        // be a JComponent.
        if (header != null && header.getView() != null) {
            JComponent view = (JComponent) header.getView();
            view.setPreferredSize(new Dimension(view.getPreferredSize().width, height));
            revalidate();
        }
    }
}
