/*
 * Menu listener that forwards a click to ModelElementMenuHost.runAlignment with code 2, the code
 * RunOperationTask maps to alignCenter.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlignCenterAction implements ActionListener {
    final ModelElementMenuHost host;

    AlignCenterAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.runAlignment(host, 2);
    }
}
