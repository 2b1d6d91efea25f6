package app.chooser;

import app.creation.CreationListener;
import app.explorer.ExplorerNode;
import app.workitem.transit.ModelElement2;

/** An element made in the creation dialog is shown, selected, in the model's explorer. */
class ElementCreationListener implements CreationListener {

    private final WorkbenchBridge bridge;

    ElementCreationListener(WorkbenchBridge bridge) {
        this.bridge = bridge;
    }

    public void elementCreated(ModelElement2 created, Object[] sources) {
        bridge.revealNode(new ExplorerNode(created));
    }
}
