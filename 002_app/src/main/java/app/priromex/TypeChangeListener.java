/*
 * Refills the dialog's fields for the newly chosen type; a deselect event reads the same current
 * selection, so the fields end up the same.
 */
package app.priromex;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TypeChangeListener implements ItemListener {

    final LegendDialog dialog;

    TypeChangeListener(final LegendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(final ItemEvent evt) {
        this.dialog.syncFromSelection();
    }
}
