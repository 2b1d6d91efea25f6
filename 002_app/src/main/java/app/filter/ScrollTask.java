package app.filter;

import java.awt.Rectangle;

import javax.swing.JTable;

/**
 * Scrolls a grid's table to a column once the width and data changes queued before it have run.
 */
class ScrollTask implements Runnable {
    final ObjectTableModel model;
    final JTable table;
    final Rectangle rect;

    ScrollTask(ObjectTableModel model, JTable table, Rectangle rect) {
        this.model = model;
        this.table = table;
        this.rect = rect;
    }

    public void run() {
        this.table.scrollRectToVisible(this.rect);
    }
}
