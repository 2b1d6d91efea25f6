/*
 * Menu listener that calls ModelElementMenuHost.setEnabledState with true for the host on each
 * click.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableOptionAction implements ActionListener {
    final ModelElementMenuHost host;

    EnableOptionAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.setEnabledState(host, true);
    }
}
