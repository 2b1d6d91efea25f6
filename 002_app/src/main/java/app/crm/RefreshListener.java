/*
 * Button handler that has the owning settings panel reload its stereotypes whenever the action
 * fires.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final MatrixSettingsPanel owner;

    RefreshListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        owner.refreshStereotypes();
    }
}
// END: RefreshListener
