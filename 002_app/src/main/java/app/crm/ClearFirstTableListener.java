/*
 * Button handler that, on any action, asks the owning settings panel to remove its selected
 * entries from the panel's row list.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFirstTableListener implements ActionListener {

    final MatrixSettingsPanel owner;

    ClearFirstTableListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        owner.removeSelected(owner.rowList);
    }
}
// END: ClearFirstTableListener
