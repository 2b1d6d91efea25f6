/*
 * Action that opens the panel's selection popup with the stored choices; it serves both the arrow
 * button and Ctrl-Space.
 */
package app.anim;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectionAction extends AbstractAction {
    final String[] choices;
    final ArtifactPanel panel;

    SelectionAction(ArtifactPanel panel, String[] choices) {
        this.panel = panel;
        this.choices = choices;
    }

    public void actionPerformed(ActionEvent e) {
        panel.showSelectionPopup(choices);
    }
}
