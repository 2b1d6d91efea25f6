package app.chooser;

import javax.swing.Timer;

import app.diagram.Diagram;

/**
 * Draws the open grid diagrams (data tables, matrices, charts: the diagrams that show rows of the
 * model) again every few seconds while it is on; idle between two refreshes.
 */
class GridRefresher {

    static final int INTERVAL = 5000;

    private final ProjectContext context;

    private final Timer timer;

    private boolean refreshing;

    GridRefresher(ProjectContext context) {
        this.context = context;
        timer = new Timer(INTERVAL, e -> refresh());
    }

    boolean isEnabled() {
        return timer.isRunning();
    }

    void setEnabled(boolean enabled) {
        if (enabled) {
            timer.start();
        } else {
            timer.stop();
        }
    }

    boolean isIdle() {
        return !refreshing;
    }

    void refresh() {
        refreshing = true;
        try {
            for (javax.swing.JInternalFrame frame : context.getMainWindow().getDesktop().getAllFrames()) {
                Diagram diagram = frame instanceof app.frame.DiagramFrame ? ((app.frame.DiagramFrame) frame).getDiagram() : null;
                if (diagram != null && (diagram instanceof app.diagram.MatrixDiagram || diagram.getDiagramType().contains("Grid")
                        || diagram.getDiagramType().contains("Table") || diagram.getDiagramType().contains("Chart"))) {
                    ((app.frame.DiagramFrame) frame).onRefresh();
                }
            }
        } finally {
            refreshing = false;
        }
    }
}
