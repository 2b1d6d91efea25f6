package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contextmenu.GridPanelActions;

/**
 * The grid tool bar's Open Specification: opens the selected element for editing.
 */
class OpenSpecListener implements ActionListener {
    final GridPanel owner;

    OpenSpecListener(GridPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanelActions.editSelectedElement(this.owner);
    }
}
