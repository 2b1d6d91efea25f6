/*
 * Runs ElementApplier.applyToAll on the selected element alone, wrapped in a one-element array,
 * using the element's project and the host window as parent. The host refreshes only after
 * applyToAll returns.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.apply.ElementApplier;
import app.workitem.transit.ModelElement2;

class ApplyToElementsAction implements ActionListener {
    final ModelElementMenuHost host;

    ApplyToElementsAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        ElementApplier.applyToAll(host.SELECT_GRID_MODEL.getModelRepository().getProject(),
                                       host.getParentWindow(),
                                       new ModelElement2[] {
                                           host.SELECT_GRID_MODEL
                                       });
        host.refresh();
    }
}
