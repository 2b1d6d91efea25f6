package app.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * The grid tool bar's New Model Element (also the Insert key): with one element type the grid
 * creates the element at once, with several a menu of the types opens below the button.
 */
class CreateModelAction extends AbstractAction {

    private final GridPanel owner;
    private final AbstractButton button;

    CreateModelAction(GridPanel owner, AbstractButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.getActionGroup().showContextMenu(button);
    }
}
