package app.chooser;

import java.awt.Cursor;

import app.projects.MainWindow;

/** The workbench's main window as its commands see it: busy while long work runs. */
final class WorkbenchView {

    private final MainWindow window;

    WorkbenchView(MainWindow window) {
        this.window = window;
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
