package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.contextmenu.GridPanelActions;
import app.workitem.transit.ModelElement2;

/**
 * The grid tool bar's Show View: shows the views of the one selected element.
 */
class ShowViewListener implements ActionListener {
    final GridPanel owner;

    ShowViewListener(GridPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        ModelElement2[] selected = this.owner.getSelectedModelElements();
        if (selected != null && selected.length == 1) {
            GridPanelActions.showView(selected[0], this.owner);
        }
    }
}
