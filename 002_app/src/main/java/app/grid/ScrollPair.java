package app.grid;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * A matrix's scroll pane inside the chart's outer scroll pane, with the corner above its row
 * header: the resizers change its header sizes through it, and the handlers are told when a
 * resize by hand has ended (column headers, row headers).
 */
public class ScrollPair {

    final MatrixScrollPane inner;
    final JScrollPane outer;
    final JComponent corner;
    final Runnable columnHeaderHandler;
    final Runnable rowHeaderHandler;

    public ScrollPair(MatrixScrollPane inner, JScrollPane outer, JComponent corner, Runnable columnHeaderHandler,
            Runnable rowHeaderHandler) {
        this.inner = inner;
        this.outer = outer;
        this.corner = corner;
        this.columnHeaderHandler = columnHeaderHandler;
        this.rowHeaderHandler = rowHeaderHandler;
    }

    void setColumnHeaderHeight(int height) {
        inner.setColumnHeaderHeight(height);
        relayout();
    }

    void setRowHeaderWidth(int width) {
        inner.setRowHeaderWidth(width);
        relayout();
    }

    int getColumnHeaderHeight() {
        return inner.getColumnHeaderHeight();
    }

    int getRowHeaderWidth() {
        return inner.getRowHeaderWidth();
    }

    private void relayout() {
        inner.revalidate();
        outer.revalidate();
        outer.repaint();
    }

    void columnHeaderResized() {
        columnHeaderHandler.run();
    }

    void rowHeaderResized() {
        rowHeaderHandler.run();
    }
}
