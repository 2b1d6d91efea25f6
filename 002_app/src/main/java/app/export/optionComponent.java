package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Documentation Repository button of the deliverable panel. */
class optionComponent implements ActionListener {
    final DeliverablePanel panel;

    optionComponent(DeliverablePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.updateRepository();
    }
}
