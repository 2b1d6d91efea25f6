/*
 * Menu listener that calls ModelElementMenuHost.setEnabledState with false for the host on each
 * click.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisableOptionAction implements ActionListener {
    final ModelElementMenuHost host;

    DisableOptionAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.setEnabledState(host, false);
    }
}
