/*
 * Button handler that passes the panel's column list and then its row list to moveSelected, the
 * reverse order of ReselectListener.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwapSelectionListener implements ActionListener {

    final MatrixSettingsPanel owner;

    SwapSelectionListener(MatrixSettingsPanel panel) {
        owner = panel;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        owner.moveSelected(owner.columnList, owner.rowList);
    }
}
// END: SwapSelectionListener
