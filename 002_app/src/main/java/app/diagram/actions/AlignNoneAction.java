/*
 * Menu listener that forwards a click to ModelElementMenuHost.runAlignment with code 0, the code
 * RunOperationTask maps to alignNone.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlignNoneAction implements ActionListener {
    final ModelElementMenuHost host;

    AlignNoneAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.runAlignment(host, 0);
    }
}
