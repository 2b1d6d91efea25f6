/*
 * Menu action that opens the colour entry editor with the panel's host and diagram, the same call
 * AddButton makes when the legend already has rows.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewElementListener implements ActionListener {
    final AddButton owner;

    NewElementListener(AddButton _owner) {
        owner = _owner;
    }

    public void actionPerformed(ActionEvent e) {
        ColorElementUtils.openEditor(owner.owner.addButton, owner.owner.getHost(), owner.owner.getContainer());
    }
};
