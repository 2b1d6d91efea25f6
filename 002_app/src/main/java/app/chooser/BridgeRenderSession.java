package app.chooser;

import app.bridge.RenderSession;

/** A rendering begun through the bridge: ending it lets the workflow controller run what waited. */
class BridgeRenderSession implements RenderSession {

    private final WorkbenchBridge bridge;

    BridgeRenderSession(WorkbenchBridge bridge) {
        this.bridge = bridge;
    }

    public void end() {
        bridge.context.getWorkflowController().finishRendering();
    }
}
