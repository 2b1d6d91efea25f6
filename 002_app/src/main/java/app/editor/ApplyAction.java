/*
 * Applies the owning panel's changes on each action event, but only when the panel's canApply
 * check returns true; otherwise nothing happens.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyAction implements ActionListener {

    final PropertyEditorPanel owner;

    ApplyAction(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (owner.canApply()) {
            owner.apply();
        }
    }
}
