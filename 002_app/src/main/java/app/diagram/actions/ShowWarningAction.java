package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.elementui.ElementWarningDialog;
import app.elementui.WarningOptions;

/**
 * Shows an element warning dialog for the selection only when the host reports it not editable;
 * for an editable element the click does nothing.
 */
class ShowWarningAction implements ActionListener {
    final ModelElementMenuHost host;

    ShowWarningAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        if (!host.isEditable(host.SELECT_GRID_MODEL)) {
            ElementWarningDialog.show(host.getParentWindow(), host.SELECT_GRID_MODEL, true, 4, new WarningOptions());
        }
    }
}
