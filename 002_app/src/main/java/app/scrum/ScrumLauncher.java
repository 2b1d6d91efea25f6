package app.scrum;

import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.preferences.DiagramPreferences;
import app.project.ProjectEvent;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;

/**
 * Opens a project's scrum (just-in-time process) work on the team server: the user is signed in
 * to the server that the setting workbench.teamServer names, where not yet, and the session of the
 * project's JIT work that the sign-in connected (Teamwork > Log In) is opened (ServerRequest): the
 * JIT window's process maps are shown in it. With prompt, a failed sign-in is shown to the user.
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
        } else if (signedIn) {
            // once, on the event thread (the sign-in's listeners may call from its thread too)
            javax.swing.SwingUtilities.invokeLater(() -> {
                if (!ActionManager.getInstance().hasSession(ViewDiagram.JIT, ProjectEvent.Scrum)) {
                    ActionManager.getInstance().dispatchAction(ViewDiagram.JIT, ProjectEvent.Scrum, new app.requests.ServerRequest(true));
                }
            });
        }
        return signedIn;
    }
}
