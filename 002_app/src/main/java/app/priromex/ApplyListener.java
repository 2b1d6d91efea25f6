/*
 * Applies the dialog's current choices and leaves it open; commitChoices reports any validation
 * error itself.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {

    final LegendDialog dialog;

    ApplyListener(final LegendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.dialog.commitChoices();
    }
}
