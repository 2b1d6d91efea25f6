/*
 * Menu listener that forwards a click to ModelElementMenuHost.runAlignment with code 3, the code
 * RunOperationTask maps to alignBottom.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlignBottomAction implements ActionListener {
    final ModelElementMenuHost host;

    AlignBottomAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElementMenuHost.runAlignment(host, 3);
    }
}
