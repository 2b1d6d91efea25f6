/*
 * Menu item handler that writes the chosen label into the panel's text, returns focus to the panel
 * and repaints it.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionItemListener implements ActionListener {
    final String choice;
    final ArtifactPanel panel;

    SelectionItemListener(ArtifactPanel panel, String choice) {
        this.panel = panel;
        this.choice = choice;
    }

    public void actionPerformed(ActionEvent e) {
        panel.setText(choice);
        panel.requestFocus();
        panel.repaint();
    }
}
