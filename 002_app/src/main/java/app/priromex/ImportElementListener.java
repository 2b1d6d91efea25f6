/*
 * Menu action that opens the import dialog, anchored to the panel's add button, for the panel's
 * current entry.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportElementListener implements ActionListener {
    final AddButton owner;

    ImportElementListener(AddButton _owner) {
        owner = _owner;
    }

    public void actionPerformed(ActionEvent e) {
        ImportElementDialog.show(owner.owner.addButton, owner.owner.getEntry());
    }
};
