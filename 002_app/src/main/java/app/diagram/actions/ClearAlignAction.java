/*
 * Forwards a click to ModelElementMenuHost.runAlignment with code -1, a value none of
 * RunOperationTask's cases handle.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAlignAction implements ActionListener {
    final ModelElementMenuHost host;

    ClearAlignAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.runAlignment(host, -1);
    }
}
