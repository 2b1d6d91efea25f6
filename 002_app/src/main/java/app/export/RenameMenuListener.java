/*
 * Popup menu action for Rename: it calls the owning tile listener's renameDeliverable, which
 * prompts for a new nickname.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameMenuListener implements ActionListener {
    final DeliverableMouseListener owner;

    RenameMenuListener(DeliverableMouseListener itemMouseListener2) {
        this.owner = itemMouseListener2;
    }

    public void actionPerformed(ActionEvent e) {
        owner.renameDeliverable();
    }
}
