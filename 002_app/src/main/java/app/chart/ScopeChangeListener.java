package app.chart;

/**
 * Told by the chart header's scope chooser when the chosen diagrams or packages change: the scope
 * takes the choice and the row and column candidates are read again.
 */
class ScopeChangeListener implements Runnable {
    final ChartHeaderPanel owner;

    ScopeChangeListener(ChartHeaderPanel owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.getDiagramSelector().apply();
        this.owner.refreshListModels();
    }
}
