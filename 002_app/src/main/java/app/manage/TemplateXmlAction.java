/*
 * Opens the Templates XML manager. Unlike its sibling actions, it lets users who do not work with
 * the server through, and it applies the inherited checks only to server users.
 */
package app.manage;

import app.chooser.ProjectContext;
import v.docexport.TemplateXmlManager;
import app.license.LicenseCheck;

public abstract class TemplateXmlAction extends PermissionAction {

    public TemplateXmlAction(ProjectContext acc) {
        super(acc);
    }

    @Override
    protected boolean checkAccess() {
        // Non-server users skip both checks and see no dialog; server users still need management
        // permission.
        if(LicenseCheck.isTeamworkUser()) {
            return super.checkAccess();
        }
        else {
            return true;
        }
    }

    @Override
    protected void execute() {
        TemplateXmlManager.open(getContext(), getParentComponent());
    }

    @Override
    protected String getDescription() {
        return "Management of Templates XMLs";
    }

    @Override
    protected String getActionName() {
        return "manage Templates XMLs";
    }

}
