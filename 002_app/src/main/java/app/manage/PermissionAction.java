/*
 * Guards a teamwork management action: perform runs checkAccess and calls the subclass's execute
 * only when it returns true. Subclasses supply execute plus a description and an action name,
 * which are spliced into the translated error dialogs shown when access is refused.
 */
package app.manage;

import javax.swing.JOptionPane;

import app.chooser.ProjectContextAction;
import app.chooser.ProjectContext;
import app.box.Dialogs;
import app.i18n.Translator;
import app.license.LicenseCheck;
import app.preferences.DiagramPreferences;

public abstract class PermissionAction extends ProjectContextAction {

    public PermissionAction(ProjectContext acc) {
        super(DiagramPreferences.teamworkActionGroup, 7, acc);
    }

    // Shows an error and returns false unless the user works with the server and has the required permission
    protected boolean checkAccess() {
        boolean granted = false;
        // Server use is tested first, so a user who lacks both gets only the server-user message
        // and never the permission one.
        if (!LicenseCheck.isTeamworkUser()) {
            Translator translator = Translator.getInstance();
            String message = getDescription() + " is only available to VPository/VP Teamwork Server users.";
            Dialogs.showMessageDialog(getParentComponent(), translator.translate(message), translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }
        else if (!LicenseCheck.hasManagementPermission()) {
            Translator translator = Translator.getInstance();
            // The full English sentence is passed to the translator, so each action name produces
            // its own translation key.
            String message = "Cannot " + getActionName() + " because you have no required permission.";
            Dialogs.showMessageDialog(getParentComponent(), translator.translate(message), translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }
        else {
            granted = true;
        }
        return granted;
    }

    /**
     * Final, so subclasses cannot bypass the check; they change behaviour by overriding
     * checkAccess or implementing execute instead.
     */
    @Override
    protected final void perform() {
        if (checkAccess()) {
            execute();
        }
    }

    protected abstract void execute();
    protected abstract String getDescription();
    protected abstract String getActionName();

}
