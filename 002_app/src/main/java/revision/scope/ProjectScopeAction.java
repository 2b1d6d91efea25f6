/*
 * Button listener that switches the revision scope dialog back to whole-project scope, in strict
 * mode.
 */
package revision.scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectScopeAction implements ActionListener {
    final RevisionScopeDialog dialog;

    ProjectScopeAction(RevisionScopeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ev) {
        dialog.selectProjectScope(true);
    }
}
