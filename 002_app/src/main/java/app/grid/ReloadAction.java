/*
 * Action that shows the owner field's property menu, but only while the field is active; otherwise
 * it does nothing.
 */
package app.grid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction {

    final FieldNode owner;

    ReloadAction(FieldNode owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (owner.active) {
            owner.showPropertyMenu();
        }
    }
}
