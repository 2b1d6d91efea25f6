/*
 * Opens the doc template manager for the current project context, but only after the server-user
 * and management-permission checks inherited from PermissionAction pass; the two strings fill in
 * its error dialogs.
 */
package app.manage;

import app.chooser.ProjectContext;
import v.docexport.DocTemplateManager;

public abstract class DocTemplateAction extends PermissionAction {

    public DocTemplateAction(ProjectContext acc) {
        super(acc);
    }

    @Override
    protected void execute() {
        DocTemplateManager.open(getContext(), getParentComponent());
    }

    @Override
    protected String getDescription() {
        return "Management of Doc Templates";
    }

    @Override
    protected String getActionName() {
        return "manage Doc Templates";
    }

}
