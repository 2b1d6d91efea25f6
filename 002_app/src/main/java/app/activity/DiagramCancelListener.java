/*
 * Handles the diagram dialog's Cancel button by recording a cancel result on the owning dialog and
 * then closing that dialog.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.dialog.DialogBase;

class DiagramCancelListener implements ActionListener {
    final DiagramDialog owner;

    DiagramCancelListener(DiagramDialog d) {
        owner = d;
    }

    public void actionPerformed(ActionEvent e) {
        // Result CANCEL makes showDiagramDialog return null.
        owner.setResult(DialogBase.CANCEL);
        owner.close();
    }
}
