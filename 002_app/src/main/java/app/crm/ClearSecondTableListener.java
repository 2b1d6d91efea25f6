/*
 * Button handler that, on any action, asks the owning settings panel to remove its selected
 * entries from the panel's column list.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearSecondTableListener implements ActionListener {

    final MatrixSettingsPanel owner;

    ClearSecondTableListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        owner.removeSelected(owner.columnList);
    }
}
// END: ClearSecondTableListener
