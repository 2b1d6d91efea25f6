package app.scrum;

import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;

/**
 * Opens a project's scrum (just-in-time process) work on the team server: the user is signed in
 * to the server that the setting workbench.teamServer names, where not yet. With prompt, a
 * failed sign-in is shown to the user.
 */
public class ScrumLauncher {

    private final boolean prompt;

    public ScrumLauncher(boolean prompt) {
        this.prompt = prompt;
    }

    /** True once the user is signed in to the team server. */
    public boolean open(Project project) {
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        boolean signedIn = session.getSessionToken() != null || session.signIn(DiagramPreferences.teamServer);
        if (!signedIn && prompt) {
            javax.swing.JOptionPane.showMessageDialog(null, app.i18n.Translator.getInstance().translate("The team server cannot be reached")
                    + ": " + DiagramPreferences.teamServer, project.getName2(), javax.swing.JOptionPane.WARNING_MESSAGE);
        }
        return signedIn;
    }
}
