/*
 * OK commits the dialog's choices and closes only when validation passes, so on error the dialog
 * stays open.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

    final LegendDialog dialog;

    OkListener(final LegendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        if (this.dialog.commitChoices()) {
            this.dialog.closeDialog();
        }
    }
}
