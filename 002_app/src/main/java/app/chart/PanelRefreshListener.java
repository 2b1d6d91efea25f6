package app.chart;

import app.context.ApplicationContext;
import app.history.HistoryListener;

/**
 * While the chart is shown, an undo or redo (of a code set in a cell, an item added or deleted)
 * shows the matrix again as the model now stands.
 */
class PanelRefreshListener implements HistoryListener {

    final ChartDiagramPanel host;

    PanelRefreshListener(ChartDiagramPanel host) {
        this.host = host;
    }

    public void undoStarting(ApplicationContext context) {
    }

    public void undoFinished(ApplicationContext context) {
        host.refreshCells();
    }

    public void redoStarting(ApplicationContext context) {
    }

    public void redoFinished(ApplicationContext context) {
        host.refreshCells();
    }

    public void editAdded(ApplicationContext context) {
    }

    public void historyReset(ApplicationContext context) {
    }
}
