/*
 * Button listener that switches the revision scope dialog to diagram scope, in strict mode.
 */
package revision.scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiagramsScopeAction implements ActionListener {
    final RevisionScopeDialog dialog;

    DiagramsScopeAction(RevisionScopeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ev) {
        dialog.selectDiagramsScope(true);
    }
}
