/*
 * Has the settings panel update its button states on every change to the watched list selection,
 * including changes made while the selection is still adjusting.
 */
package app.crm;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener {

    final MatrixSettingsPanel owner;

    RowSelectionListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ListSelectionListener Section
    public void valueChanged(ListSelectionEvent e) {
        owner.updateButtonStates();
    }
}
// END: RowSelectionListener
