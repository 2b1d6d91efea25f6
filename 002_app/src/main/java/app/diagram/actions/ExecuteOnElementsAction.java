/*
 * Passes a fixed array of elements, captured at construction, to the revision service's execute
 * with the host window, then refreshes the host.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.revision.RevisionServiceLocator;
import app.workitem.transit.ModelElement2;

class ExecuteOnElementsAction implements ActionListener {
    /**
     * The constructor keeps the caller's array itself, so later changes to it are seen here.
     */
    final ModelElement2 elements[];
    final ModelElementMenuHost host;

    ExecuteOnElementsAction(ModelElementMenuHost host, ModelElement2 elements[]) {
        this.host = host;
        this.elements = elements;
    }

    public void actionPerformed(ActionEvent e) {
        RevisionServiceLocator.getInstance().getService().execute(elements,
                host.getParentWindow());
        host.refresh();
    }
}
