/*
 * Validates the name dialog on OK: a null, empty or whitespace-only name, such as three spaces,
 * trims to length 0, shows a warning, refocuses the field and leaves the dialog open with no
 * result set.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.box.Dialogs;
import app.dialog.DialogBase;

class NameOkListener implements ActionListener {
    final NameDialog owner;

    NameOkListener(NameDialog d) {
        owner = d;
    }

    public void actionPerformed(ActionEvent e) {
        String name = owner.nameField.getText();
        if (name == null || name.trim().length() == 0) {
            Dialogs.showWarning(owner.nameField, "Please input name.");
            owner.nameField.requestFocus();
            return;
        }

        // Result OK makes showNameDialog return the entered text.
        owner.setResult(DialogBase.OK);
        owner.close();
    }
}
