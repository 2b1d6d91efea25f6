/*
 * Revision button listener that opens the picker for the project, proposing the revision before
 * the current one. A picked revision goes into the start spinner; a null result leaves the spinner
 * as it was.
 */
package revision.scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.picker.RevisionPicker;

class RevisionPickerAction implements ActionListener {
    final RevisionScopeDialog dialog;

    RevisionPickerAction(RevisionScopeDialog dialog) {

        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ev) {
        Integer startRev = RevisionPicker.pickRevision(dialog, dialog.project,
                dialog.project.getConfigHolder().getId(), null, false, dialog.currentRevision - 1);

        if (startRev != null) {
            dialog.fromSpinner.setValue(startRev);
        }
    }
}
