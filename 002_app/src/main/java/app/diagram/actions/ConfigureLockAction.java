/*
 * Opens the lock configuration for the host's selected element, parented to the host window.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigureLockAction implements ActionListener {
    final ModelElementMenuHost host;

    ConfigureLockAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        host.SELECT_GRID_MODEL.configureLock(host.getParentWindow());
    }
}
