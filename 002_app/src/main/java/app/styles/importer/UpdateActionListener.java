/*
 * Each action event, whatever its contents, triggers the owning panel's updatePreview; the event
 * itself is never read.
 */
package app.styles.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateActionListener implements ActionListener {

    UpdateActionListener(StylePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.updatePreview();
    }

    final StylePanel panel;
}
