/*
 * Opens the style manager through TeamworkManagement after PermissionAction confirms server use
 * and management permission; the two strings shape the refusal dialogs.
 */
package app.manage;

import app.chooser.ProjectContext;
import app.teamwork.TeamworkManagement;

public abstract class StyleAction extends PermissionAction {

    public StyleAction(ProjectContext acc) {
        super(acc);
    }

    @Override
    protected void execute() {
        TeamworkManagement.openStyleManager(getContext(), getParentComponent());
    }

    @Override
    protected String getDescription() {
        return "Management of styles";
    }

    @Override
    protected String getActionName() {
        return "manage styles";
    }
}
