/*
 * Reads the owning grid's selected model elements when the action fires and passes them, together
 * with the grid, to GridPanelActions.deleteElements.
 */
package app.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.contextmenu.GridPanelActions;
import app.workitem.transit.ModelElement2;

/**
 * The Delete key in the grid's table: deletes the selected elements.
 */
class DeleteKeyAction extends AbstractAction {

    final FilterPanelBuilder builder;
    final GridPanel owner;

    DeleteKeyAction(FilterPanelBuilder builder, GridPanel owner) {
        this.builder = builder;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ModelElement2[] elements = owner.getSelectedModelElements();
        // A null or empty selection does nothing, so deleteElements always gets at least one
        // element.
        if (elements != null && elements.length > 0) {
            GridPanelActions.deleteElements(elements, owner);
        }
    }
}
