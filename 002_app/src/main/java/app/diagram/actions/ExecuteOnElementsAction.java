package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.revision.RevisionServiceLocator;
import app.workitem.transit.ModelElement2;

class ExecuteOnElementsAction implements ActionListener {
    final ModelElement2 elements[];
    final ModelElementMenuHost host;

    ExecuteOnElementsAction(ModelElementMenuHost modelelementmenuhost, ModelElement2 amodelelement[]) {
        host = modelelementmenuhost;
        elements = amodelelement;
    }

    /**
     * Runs the revision service on the element array fixed at construction, then refreshes the
     * host once the call returns.
     */
    public void actionPerformed(ActionEvent e) {
        RevisionServiceLocator.getInstance().getService().execute(elements,
                host.getParentWindow());
        host.refresh();
    }
}
