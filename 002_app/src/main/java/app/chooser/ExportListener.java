package app.chooser;

import app.revision.RevisionServiceLocator;
import v.importer.ImportOptions;

/** Brackets an architecture export with one undoable change; the workspace is refreshed after it. */
class ExportListener implements ImportOptions {

    private final WorkbenchBridge bridge;

    ExportListener(WorkbenchBridge bridge) {
        this.bridge = bridge;
    }

    public void onStart() {
        RevisionServiceLocator.getInstance().beginUpdate();
    }

    public void onFinish() {
        RevisionServiceLocator.getInstance().endUpdate();
        bridge.refreshWorkspace();
    }
}
