/*
 * Validates the diagram dialog on OK: a blank or whitespace-only name, or no selected type, shows
 * a warning, focuses that field and leaves the dialog open. Only when both checks pass does it set
 * OK and close.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.box.Dialogs;
import app.dialog.DialogBase;

class DiagramOkListener implements ActionListener {
    final DiagramDialog owner;

    DiagramOkListener(DiagramDialog d) {
        owner = d;
    }

    public void actionPerformed(ActionEvent e) {
        String name = owner.nameField.getText();
        if (name == null || name.trim().length() == 0) {
            Dialogs.showWarning(owner.nameField, "Please input name.");
            owner.nameField.requestFocus();
            return;
        }

        if (owner.typeCombo.getSelectedItem() == null) {
            Dialogs.showWarning(owner.typeCombo, "Please select diagram type.");
            owner.typeCombo.requestFocus();
            return;
        }

        owner.setResult(DialogBase.OK);
        owner.close();
    }
}
