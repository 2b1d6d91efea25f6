/*
 * Menu listener that forwards a click to ModelElementMenuHost.runAlignment with code 1, the code
 * RunOperationTask maps to alignLeft.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlignLeftAction implements ActionListener {
    final ModelElementMenuHost host;

    AlignLeftAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.runAlignment(host, 1);
    }
}
