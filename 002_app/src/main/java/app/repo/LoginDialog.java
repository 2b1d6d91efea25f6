package app.repo;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.Translator;
import app.server.ServerSettings;
import app.service.ProjectService;

/**
 * The sign-in to the team server that is asked of the user when the automatic one failed. A
 * plain stand-in for the account dialog (the sign-in is not rebuilt, see app.revision.TeamSession):
 * it names the server and signs in again when the user asks for it.
 */
public class LoginDialog {

    private final ProjectService service;

    public LoginDialog(ProjectService service) {
        this.service = service;
    }

    /** Asks the user, over the parent, whether to sign in again, and does so when asked. */
    public void open(Component parent) {
        Translator tr = Translator.getInstance();
        int answer = JOptionPane.showConfirmDialog(parent,
                tr.translate("Sign in to the team server") + " " + ServerSettings.getBaseUrl(service) + "?",
                tr.translate("Team Server"), JOptionPane.OK_CANCEL_OPTION);
        if (answer == JOptionPane.OK_OPTION) {
            service.login(parent);
        }
    }
}
