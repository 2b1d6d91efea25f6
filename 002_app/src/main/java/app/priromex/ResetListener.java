/*
 * Restores the dialog fields to the provider's values, so uncommitted edits are discarded.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    final LegendDialog dialog;

    ResetListener(final LegendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        dialog.resetFields();
    }
}
