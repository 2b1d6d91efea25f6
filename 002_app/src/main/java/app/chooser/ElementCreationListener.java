package app.chooser;

import app.creation.CreationListener;
import app.workitem.transit.ModelElement2;

/** An element made in the creation dialog is selected in the workbench. */
class ElementCreationListener implements CreationListener {

    private final WorkbenchBridge bridge;

    ElementCreationListener(WorkbenchBridge bridge) {
        this.bridge = bridge;
    }

    public void elementCreated(ModelElement2 created, Object[] sources) {
        bridge.selectModelElement(created, false);
    }
}
