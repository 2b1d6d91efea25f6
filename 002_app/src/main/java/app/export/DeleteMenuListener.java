/*
 * Popup menu action for the Delete entry: it forwards the click to the owning tile listener's
 * deleteDeliverable, which asks for confirmation first.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteMenuListener implements ActionListener {
    final DeliverableMouseListener owner;

    DeleteMenuListener(DeliverableMouseListener itemMouseListener2) {
        this.owner = itemMouseListener2;
    }

    public void actionPerformed(ActionEvent e) {
        owner.deleteDeliverable();
    }
}
