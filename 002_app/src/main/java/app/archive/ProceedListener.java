/*
 * Forwards every action event to the dialog's proceed(), which records its results and closes the
 * dialog.
 */
package app.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProceedListener implements ActionListener {
    final DeleteConfirmDialog dialog;

    ProceedListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.proceed();
    }
}
