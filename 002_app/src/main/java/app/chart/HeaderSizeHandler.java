package app.chart;

/**
 * Told when the user dragged a header area of the chart to a new size (the column headers'
 * height, the row headers' width): the new size is saved with the diagram.
 */
class HeaderSizeHandler implements Runnable {

    final ChartDiagramPanel host;

    HeaderSizeHandler(ChartDiagramPanel host) {
        this.host = host;
    }

    public void run() {
        if (Boolean.TRUE.equals(host.ready) && host.isEditable()) {
            host.save();
        }
    }
}
