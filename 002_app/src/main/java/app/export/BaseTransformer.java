package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Create Deliverable button of the deliverable panel. */
class BaseTransformer implements ActionListener {
    final DeliverablePanel panel;

    BaseTransformer(DeliverablePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.createDeliverable();
    }
}
