/*
 * Forwards every action event to the dialog's cancel(), which records a result of 0 and closes the
 * dialog.
 */
package app.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final DeleteConfirmDialog dialog;

    CancelListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.cancel();
    }
}
