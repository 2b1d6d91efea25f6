/*
 * Opens the Inspector on the host's selected element, parented to the host window.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.inspect.Inspector;

class InspectAction implements ActionListener {
    final ModelElementMenuHost host;

    InspectAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        Inspector.inspect(host.getParentWindow(), host.SELECT_GRID_MODEL);
    }
}
