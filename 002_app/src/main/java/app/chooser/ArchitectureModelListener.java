package app.chooser;

import app.revision.RevisionServiceLocator;
import v.importer.ImportOptions;

/** Brackets an architecture model export with one undoable change; the model is read again after it. */
class ArchitectureModelListener implements ImportOptions {

    private final WorkbenchBridge bridge;

    ArchitectureModelListener(WorkbenchBridge bridge) {
        this.bridge = bridge;
    }

    public void onStart() {
        RevisionServiceLocator.getInstance().beginUpdate();
    }

    public void onFinish() {
        RevisionServiceLocator.getInstance().endUpdate();
        bridge.reloadModel();
    }
}
