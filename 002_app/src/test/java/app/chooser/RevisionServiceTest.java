/*
 * Runs the revision service against a real project context and a local team server. Each Swing
 * step goes through onEdt and waits for its result. The service and the session come from the
 * process-wide RevisionServiceLocator, not from the context, so they outlive each test. The first
 * test saves a new project, replaces it with newProject and reopens the file by path. The second
 * test checks revision ids before sign-in and after it.
 */
package app.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.projects.MainWindow;
import app.query.QueryBuilder;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;

import static app.chooser.OnEdt.onEdt;

/**
 * The start page's requests reach the running workbench: open (a file's path) and new project go
 * to the project context; a diagram query in an empty project finds nothing.
 */
class RevisionServiceTest {

    /**
     * Set by each test and read by close(); it stays null when a test fails before the context is
     * built.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Without this guard, a test that failed early would also throw a NullPointerException
        // during teardown.
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void openAndNewGoToTheProjectContext(@TempDir Path dir) throws Exception {
        context = onEdt(() -> {
            ProjectContext c = new ProjectContext(new MainWindow("test"));
            c.newProject();
            return c;
        });
        RevisionService service = RevisionServiceLocator.getInstance().getService();
        assertNotNull(service);

        File file = dir.resolve("start.vpp").toFile();
        // Saving gives the project a file, and the later open(path) needs that file.
        assertTrue(onEdt(() -> context.saveProjectAs(file)));
        // Kept so the project made by newProject can be checked by identity against it.
        Project saved = context.getProject();
        // The project has just been made and holds no class diagram, so the query finds nothing
        // and show returns null.
        assertNull(onEdt(() -> service.show(new QueryBuilder(null, context.getProject().getDiagramSet())
                .withTypes(new String[] { "ClassDiagram" }).build())));

        onEdt(() -> {
            service.newProject(null);
            return null;
        });
        assertNotSame(saved, context.getProject());
        // The replacement project has never been saved, so it has no project file.
        assertNull(context.getProject().getProjectFile());

        onEdt(() -> {
            service.open(file.getPath());
            return null;
        });
        assertEquals(file, context.getProject().getProjectFile());
    }

    @Test
    void aProjectTheSignedInServerNamesAsItsOwnTrunkIsOnTheTrunk() throws Exception {
        // Port 0 lets the operating system choose a free port, and getPort() reports the port it
        // chose.
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        try {
            context = onEdt(() -> new ProjectContext(new MainWindow("test")));
            RevisionService service = RevisionServiceLocator.getInstance().getService();
            // Before any sign-in there is no server to name a revision, so the id is null.
            assertNull(service.getRevisionId("p1"));
            assertTrue(RevisionServiceLocator.getInstance().getSession().signIn("http://127.0.0.1:" + server.getPort()));
            assertEquals("trunk", service.getRevisionId("p1"));
            assertNull(service.getRevisionId(null));
        } finally {
            // Signing in with null resets the shared session, so later tests start signed out. The
            // server is stopped even when an assertion fails.
            RevisionServiceLocator.getInstance().getSession().signIn(null);
            server.stop();
        }
    }
}
