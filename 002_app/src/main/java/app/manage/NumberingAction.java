/*
 * Opens the numbering manager through TeamworkManagement once PermissionAction's server-user and
 * management-permission checks pass; the description and action name are spliced into the
 * translated error messages shown on refusal.
 */
package app.manage;

import app.chooser.ProjectContext;
import app.teamwork.TeamworkManagement;

public abstract class NumberingAction extends PermissionAction {

    public NumberingAction(ProjectContext acc) {
        super(acc);
    }

    @Override
    protected void execute() {
        TeamworkManagement.openNumberingManager(getContext(), getParentComponent());
    }

    @Override
    protected String getDescription() {
        return "Management of numbering";
    }

    @Override
    protected String getActionName() {
        return "manage numbering";
    }
}
