/*
 * Button listener that switches the revision scope dialog to model/package scope, in strict mode.
 */
package revision.scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PackageScopeAction implements ActionListener {
    final RevisionScopeDialog dialog;

    PackageScopeAction(RevisionScopeDialog dialog) {

        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ev) {
        dialog.selectModelScope(true);
    }
}
