/*
 * Re-checks whether the history dialog's Edit button should be enabled each time the value list's
 * selection changes.
 */
package app.activity;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ValueSelectionListener implements ListSelectionListener {
    final HistoryDialog owner;

    ValueSelectionListener(HistoryDialog h) {
        owner = h;
    }

    public void valueChanged(ListSelectionEvent e) {
        owner.updateEditState();
    }
}
