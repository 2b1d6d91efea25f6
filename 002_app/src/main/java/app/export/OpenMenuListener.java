/*
 * Popup menu action for Open: it calls the owning tile listener's openDeliverable, which finds or
 * creates the deliverable's diagram.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenMenuListener implements ActionListener {
    final DeliverableMouseListener owner;

    OpenMenuListener(DeliverableMouseListener itemMouseListener2) {
        this.owner = itemMouseListener2;
    }

    public void actionPerformed(ActionEvent e) {
        owner.openDeliverable();
    }
}
