/*
 * Closes the dialog without committing, so nothing entered since the last Apply is kept.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final LegendDialog dialog;

    CancelListener(final LegendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.dialog.closeDialog();
    }
}
