/*
 * Opens the synchronization view through TeamworkManagement once PermissionAction's server-user
 * and management-permission checks pass; the description and action name are used in its error
 * dialogs.
 */
package app.manage;

import app.chooser.ProjectContext;
import app.teamwork.TeamworkManagement;

public abstract class SynchronizationAction extends PermissionAction {

    public SynchronizationAction(ProjectContext acc) {
        super(acc);
    }

    @Override
    protected void execute() {
        TeamworkManagement.openSynchronization(getContext(), getParentComponent());
    }

    @Override
    protected String getDescription() {
        return "Synchronization";
    }

    @Override
    protected String getActionName() {
        return "perform synchronization";
    }

}
