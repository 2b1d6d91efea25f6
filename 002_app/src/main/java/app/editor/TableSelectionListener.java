package app.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The deferrable events panel's buttons follow the table's selection. */
class TableSelectionListener implements ListSelectionListener {

    final DeferrableEventsPanel panel;

    TableSelectionListener(DeferrableEventsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        panel.updateButtons();
    }
}
