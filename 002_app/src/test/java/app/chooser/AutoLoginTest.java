package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.io.File;

import org.junit.jupiter.api.Test;

import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.project.Project;
import app.startup.Workbench;
import app.sync.login.TeamServerFixture;

/**
 * The sign-in without a prompt that the workbench runs once its main window and project are up
 * (Workbench.start, ProjectContext.runStartupHooks, AutoLoginLauncher): a project that the team
 * server keeps has its user-story work online with no click; a project the server does not keep
 * stays offline.
 */
class AutoLoginTest extends TeamServerFixture {

    private ProjectContext start(boolean kept) throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        if (kept) {
            context.getProject().getConfigHolder().setLocation(base);
            context.getProject().getConfigHolder().setId("p1");
            context.getProject().getConfigHolder().setName("p1");
        }
        File file = dir.resolve("plan.vpp").toFile();
        assertTrue(onEdt(() -> context.saveProjectAs(file)));
        return context;
    }

    @Test
    void theStartsSignInPutsATeamProjectOnlineWithoutAPrompt() throws Exception {
        ProjectContext context = start(true);
        Project project = context.getProject();
        assertFalse(project.isOnline2());
        onEdt(() -> {
            context.runStartupHooks();
            return null;
        });
        assertTrue(ActionManager.getInstance().isConnected(ViewDiagram.UeXceler));
        assertTrue(project.isOnline2(), "the user-story work is online");
    }

    @Test
    void aProjectTheServerDoesNotKeepStaysOffline() throws Exception {
        ProjectContext context = start(false);
        onEdt(() -> {
            context.runStartupHooks();
            return null;
        });
        assertFalse(context.getProject().isOnline2());
        assertFalse(ActionManager.getInstance().isConnected(ViewDiagram.UeXceler));

        // Teamwork > Log In: the window shows it is busy until the sign-in ends, then the status
        Thread login = onEdt(() -> {
            Thread started = context.logIn();
            assertEquals(Cursor.WAIT_CURSOR, context.getMainWindow().getCursor().getType());
            return started;
        });
        login.join(30000);
        onEdt(() -> null);
        assertEquals(Cursor.DEFAULT_CURSOR, context.getMainWindow().getCursor().getType());
        assertTrue(((javax.swing.JLabel) context.getMainWindow().getStatusComponent()).getText().startsWith("Offline"));
    }
}
