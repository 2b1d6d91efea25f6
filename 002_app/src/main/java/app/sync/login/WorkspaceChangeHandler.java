package app.sync.login;

import java.awt.Component;

import app.workspace.Workspace;
import app.workspace.WorkspaceListener;

/**
 * Follows the workspace of the UeXceler window: activated, the window updates to its project's
 * connection; closed, the window stops telling its listeners of changes.
 */
class WorkspaceChangeHandler implements WorkspaceListener {

    final UeXcelerFrame frame;

    WorkspaceChangeHandler(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void workspaceOpened(Workspace model) {
        frame.updateConnectionState();
    }

    @Override
    public void workspaceActivated(Workspace model) {
        frame.updateConnectionState();
    }

    @Override
    public void workspaceClosing(Workspace model) {
        frame.notifyChanged();
    }

    @Override
    public void workspaceClosed(Workspace model) {
        frame.closed = true;
    }

    @Override
    public void componentAdded(Component component) {
        frame.refreshOnlineState();
    }

    @Override
    public void componentRemoved(Component component) {
        frame.refreshOnlineState();
    }
}
