/*
 * Button handler that passes the panel's row list and then its column list to moveSelected;
 * SwapSelectionListener passes them in the opposite order.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReselectListener implements ActionListener {

    final MatrixSettingsPanel owner;

    ReselectListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        owner.moveSelected(owner.rowList, owner.columnList);
    }
}
// END: ReselectListener
