/*
 * Runs a team server in-process on a free port, points the shared preference at it, builds and
 * saves a one-element project on the event thread, then signs in and commits the element twice
 * around a rename. The revision service must list both commits in order, and the client's nameIn
 * must give the element's name as each revision holds it. The static block puts a temporary
 * workspace into the workbench.workspace system property when the class loads. The finally block
 * signs out, restores the preference, stops the server and disposes the window whether or not the
 * assertions pass.
 */
package app.repository;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.Diagram;
import app.preferences.DiagramPreferences;
import app.projects.MainWindow;
import app.revision.Revision;
import app.revision.RevisionServiceLocator;
import app.ui.VcsClient;
import app.workitem.transit.ModelElement2;

/**
 * The version control of the workbench's menus (an element's Teamwork > Commit... and Visual
 * History...) is its team-work repository, once the user is signed in to the team server: each
 * commit is a revision the revision service lists, and the history shows the element as each
 * revision holds it.
 */
class TeamworkVcsClientTest {

    private static final Path WORKSPACE;

    static {
        try {
            WORKSPACE = Files.createTempDirectory("workspace");
        } catch (IOException e) {
            // A static initializer may not throw a checked exception, so the IOException is
            // wrapped.
            throw new IllegalStateException(e);
        }
        System.setProperty("workbench.workspace", WORKSPACE.toString());
    }

    @Test
    void commitsOfASignedInUserAreRevisionsWithTheElementsHistory() throws Exception {
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        // The preference is a static field shared beyond this method, so its old value is kept
        // here and put back in the finally block.
        String teamServer = DiagramPreferences.teamServer;
        ProjectContext context = null;
        try {
            DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
            context = onEdt(() -> {
                ProjectContext c = new ProjectContext(new MainWindow("test"));
                c.newProject();
                return c;
            });
            // context is assigned more than once, so the lambdas cannot capture it; this copy
            // never changes and can be captured.
            ProjectContext workbench = context;
            ModelElement2 order = onEdt(() -> {
                ModelElement2 element = workbench.getProject().getRepository().createModelElement("UseCase", "Order");
                workbench.saveProjectAs(WORKSPACE.resolve("shop.vpp").toFile());
                return element;
            });
            assertNull(RevisionServiceLocator.getInstance().getVcsClient());

            assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(DiagramPreferences.teamServer));
            VcsClient vcs = RevisionServiceLocator.getInstance().getVcsClient();
            onEdt(() -> {
                vcs.commit(null, workbench.getProject(), new Diagram[0], "first", new ModelElement2[] {order});
                order.setName("Purchase Order");
                vcs.commit(null, workbench.getProject(), new Diagram[0], "renamed", new ModelElement2[] {order});
                return null;
            });

            assertTrue(vcs.isHistoryAvailable(context.getProject()));
            // The project was saved as shop.vpp and is listed under "shop". The array holds the
            // commits in the order they were made.
            Revision[] revisions = RevisionServiceLocator.getInstance().getService().getRevisions("shop");
            assertEquals(2, revisions.length);
            assertEquals("first", revisions[0].getComment());
            assertEquals("renamed", revisions[1].getComment());
            TeamworkVcsClient history = (TeamworkVcsClient) vcs;
            // Revision numbers start at 1 here. Revision 1 holds the name before the rename, and
            // revision 2 holds the name after it.
            assertEquals("Order", onEdt(() -> history.nameIn(workbench.getProject(), 1, order.getId())));
            assertEquals("Purchase Order", onEdt(() -> history.nameIn(workbench.getProject(), 2, order.getId())));
        } finally {
            RevisionServiceLocator.getInstance().getSession().signOut();
            DiagramPreferences.teamServer = teamServer;
            server.stop();
            if (context != null) {
                ProjectContext shown = context;
                onEdt(() -> {
                    shown.getMainWindow().dispose();
                    return null;
                });
            }
        }
    }
}
