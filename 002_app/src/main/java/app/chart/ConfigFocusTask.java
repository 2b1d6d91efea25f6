package app.chart;

/** Puts the focus into the configuration card's name field once the card shows. */
class ConfigFocusTask implements Runnable {

    final ChartDiagramPanel host;

    ConfigFocusTask(ChartDiagramPanel host) {
        this.host = host;
    }

    public void run() {
        host.sidePanel.getNameField().requestFocusInWindow();
    }
}
