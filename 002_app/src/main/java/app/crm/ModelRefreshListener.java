/*
 * Button handler that has the owning matrix dialog update its controls whenever the action fires.
 */
package app.crm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModelRefreshListener implements ActionListener {

    final MatrixDiagramDialog owner;

    ModelRefreshListener(MatrixDiagramDialog dialog) {
        owner = dialog;
    }


    // ActionListener Section
    public void actionPerformed(ActionEvent e) {
        owner.updateControls();
    }
}
// END: ModelRefreshListener
