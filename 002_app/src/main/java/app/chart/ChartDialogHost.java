package app.chart;

import javax.swing.JScrollPane;

/**
 * What hosts a chart's header panel (ChartHeaderPanel with its DiagramConfigPanel): the chart
 * diagram panel's configuration card, or the chart configuration dialog. Its flags say which
 * controls the panel shows; the panel asks it for the default name, whether the entries are
 * valid, and hands it the result when OK is taken (finish) or Cancel restored the panel.
 */
abstract class ChartDialogHost {

    final boolean chartTypeEditable;
    final boolean headerButtonEnabled;
    final boolean autoAnalyzeAvailable;
    final boolean structuringVisible;
    final boolean hideButtons;
    final boolean nameEditable;

    ChartDialogHost(boolean chartTypeEditable, boolean headerButtonEnabled, boolean autoAnalyzeAvailable,
            boolean structuringVisible, boolean hideButtons, boolean nameEditable) {
        this.chartTypeEditable = chartTypeEditable;
        this.headerButtonEnabled = headerButtonEnabled;
        this.autoAnalyzeAvailable = autoAnalyzeAvailable;
        this.structuringVisible = structuringVisible;
        this.hideButtons = hideButtons;
        this.nameEditable = nameEditable;
    }

    /** The name the panel's name field starts with. */
    abstract String getDefaultName();

    /** Takes the name the user entered (only asked when nameEditable). */
    abstract void setDefaultName(String name);

    /** False keeps the panel open without applying. */
    abstract boolean isValid();

    /** Applies the panel's scope, chart type, rows and columns; extended is captureState's flag. */
    abstract void finish(ChartHeaderPanel panel, boolean extended);

    /** Told after the panel put back its saved state (Cancel). */
    abstract void notifyRestored();

    /** The scroll pane the panel is shown in, or null. */
    abstract JScrollPane getScrollPane();

    /** The host of a chart diagram panel's configuration card (a RACI chart's hides its chart type). */
    static ChartDialogHost create(ChartDiagramPanel panel) {
        return new ChartPanelHost(panel, panel.isRaciContext());
    }
}
