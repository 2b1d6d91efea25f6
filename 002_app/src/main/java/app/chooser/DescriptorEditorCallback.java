package app.chooser;

import app.descriptor.DescriptorCallback;
import app.workitem.transit.TypeDescriptor;

/** A descriptor edited through the bridge: the open diagrams and the edit state follow the change. */
class DescriptorEditorCallback implements DescriptorCallback {

    private final WorkbenchBridge bridge;

    DescriptorEditorCallback(WorkbenchBridge bridge) {
        this.bridge = bridge;
    }

    public void descriptorChanged(TypeDescriptor descriptor, String property) {
        bridge.context.refreshViews();
    }
}
