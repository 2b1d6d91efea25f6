/*
 * Unlocks the host's selected element, parented to the host window.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnlockAction implements ActionListener {
    final ModelElementMenuHost host;

    UnlockAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        host.SELECT_GRID_MODEL.unlock(host.getParentWindow());
    }
}
