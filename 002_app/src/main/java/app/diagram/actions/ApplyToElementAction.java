/*
 * Runs ElementApplier.applyTo on the host's selected element, with its project and the host window
 * as parent, then refreshes the host so the view reflects the result.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.apply.ElementApplier;

class ApplyToElementAction implements ActionListener {
    final ModelElementMenuHost host;

    ApplyToElementAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ElementApplier.applyTo(host.SELECT_GRID_MODEL.getModelRepository().getProject(),
                                       host.getParentWindow(), host.SELECT_GRID_MODEL);
        host.refresh();
    }
}
