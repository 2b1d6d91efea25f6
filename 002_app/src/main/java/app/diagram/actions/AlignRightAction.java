/*
 * Menu listener that forwards a click to ModelElementMenuHost.runAlignment with code 4, the code
 * RunOperationTask maps to alignRight.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlignRightAction implements ActionListener {
    final ModelElementMenuHost host;

    AlignRightAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.runAlignment(host, 4);
    }
}
