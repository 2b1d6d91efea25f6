/*
 * Handles the name dialog's Cancel button by recording a cancel result on the owning dialog and
 * then closing it.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.dialog.DialogBase;

class NameCancelListener implements ActionListener {
    final NameDialog owner;

    NameCancelListener(NameDialog d) {
        owner = d;
    }

    public void actionPerformed(ActionEvent e) {
        // Result CANCEL makes showNameDialog return null.
        owner.setResult(DialogBase.CANCEL);
        owner.close();
    }
}
