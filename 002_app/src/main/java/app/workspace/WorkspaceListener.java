package app.workspace;

import java.awt.Component;

/**
 * Told of a workspace's life and of the views added to or removed from it.
 */
public interface WorkspaceListener {

    void workspaceOpened(Workspace model);

    void workspaceActivated(Workspace model);

    void workspaceClosing(Workspace model);

    void workspaceClosed(Workspace model);

    void componentAdded(Component component);

    void componentRemoved(Component component);
}
