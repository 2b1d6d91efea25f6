/*
 * Locks the host's selected element through its own UI, parented to the host window.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LockAction implements ActionListener {
    final ModelElementMenuHost host;

    LockAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        host.SELECT_GRID_MODEL.lockWithUI(host.getParentWindow());
    }
}
