/*
 * Button handler that, on any action, asks the owning settings panel to add its current selection
 * to the panel's column list.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplySecondTableListener implements ActionListener {

    final MatrixSettingsPanel owner;

    ApplySecondTableListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        owner.addSelected(owner.columnList);
    }
}
// END: ApplySecondTableListener
