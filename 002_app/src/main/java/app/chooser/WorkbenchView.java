package app.chooser;

import java.awt.Cursor;

import app.projects.MainWindow;

/** The workbench's main window as its commands see it: busy while long work runs. */
final class WorkbenchView {

    private final MainWindow window;

    private final DiagramEditor editors;

    WorkbenchView(MainWindow window, DiagramEditor editors) {
        this.window = window;
        this.editors = editors;
    }

    /** The panel that tells about the diagram in front. */
    app.detail.DetailPanel getDetailPanel() {
        return editors.centricPanel;
    }

    /** The diagram windows of the main window: the surface of the one in front. */
    app.ucdiagram.DiagramManager getDiagramManager() {
        return new app.ucdiagram.DiagramManager(editors);
    }

    /** The registry of the diagram windows' editing surfaces: the editor manager. */
    DiagramEditor getEditorRegistry() {
        return editors;
    }

    /** The main window, which the commands' dialogs and messages show over. */
    MainWindow getMainFrame() {
        return window;
    }

    /** While busy, the window shows the wait cursor. */
    void setBusy(boolean busy) {
        window.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }
}
