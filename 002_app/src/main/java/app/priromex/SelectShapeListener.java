/*
 * Closes the dialog, then calls the provider's refresh, which in add mode starts shape picking in
 * the editor.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectShapeListener implements ActionListener {

    final LegendDialog dialog;

    SelectShapeListener(final LegendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.dialog.closeDialog();
        this.dialog.provider.refresh();
    }
}
