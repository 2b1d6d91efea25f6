package app.panels;

import javax.swing.JComponent;

/** A panel of the main window that docks at one of its sides, known by its key. */
public interface DockablePanel {

    String getKey();

    JComponent getComponent();
}
