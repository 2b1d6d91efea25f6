package app.export;

import java.awt.Point;

/** Scrolls the rebuilt deliverable tiles back to where the view was before the rebuild. */
class searchLabel implements Runnable {
    final DeliverablePanel panel;
    final Point viewPosition;

    searchLabel(DeliverablePanel panel, Point viewPosition) {
        this.panel = panel;
        this.viewPosition = viewPosition;
    }

    public void run() {
        panel.scrollPane.getViewport().setViewPosition(viewPosition);
    }
}
