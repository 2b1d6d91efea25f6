/*
 * Runs an end-to-end check of change recording against a real TeamServer on a free port. The test
 * points DiagramPreferences.teamServer at that server, starts the workbench, creates a "Order" use
 * case and saves the project into a temporary workspace file. Until a commit the project has no
 * file support. After signing in and committing the element, further edits are listed by
 * describeHistory as one string per change once the project is saved. Reopening the file must give
 * the same list, and saving again must not change it. The finally block restores the preference,
 * signs out, stops the server and disposes the window.
 */
package app.project;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * A project kept on the team server (from its first Teamwork > Commit) records its changes: the
 * elements added, renamed, moved and deleted and the shapes put on its diagrams, changed or moved
 * into others go, on Project > Save, to its store's history, which its file holds and which is read
 * back when the file is opened.
 */
class ChangeHistoryTest {

    /**
     * A temporary directory created once for the class. The static block sets its path as
     * "workbench.workspace" before any test starts the workbench.
     */
    private static final Path WORKSPACE;

    static {
        try {
            WORKSPACE = Files.createTempDirectory("workspace");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // wrapped.
            throw new IllegalStateException(e);
        }
        System.setProperty("workbench.workspace", WORKSPACE.toString());
    }

    @Test
    void theChangesOfAProjectOnTheTeamServerAreSavedInItsFile() throws Exception {
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        // The field is static and shared, so its old value is kept for restoring in finally.
        String teamServer = DiagramPreferences.teamServer;
        ProjectContext context = null;
        try {
            DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
            context = onEdt(() -> Workbench.start(new String[0]));
            // context is reassigned, so an unchanging copy is needed for use inside the lambdas.
            ProjectContext workbench = context;
            File file = WORKSPACE.resolve("orders.vpp").toFile();
            ModelElement2 order = onEdt(() -> {
                ModelElement2 element = workbench.getProject().getProjectModel().createModelElement("UseCase", "Order");
                workbench.saveProjectAs(file);
                return element;
            });
            assertFalse(onEdt(() -> workbench.getProject().hasFileSupport()), "a project kept only in its file records nothing");

            assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(DiagramPreferences.teamServer));
            List<?> history = onEdt(() -> {
                Project project = workbench.getProject();
                RevisionServiceLocator.getInstance().getVcsClient().commit(null, project, new Diagram[0], "first", new ModelElement2[] {order});
                assertTrue(project.hasFileSupport());
                // Right after the commit the history is empty; the commit itself is not listed.
                assertEquals(List.of(), project.describeHistory());

                order.setName("Purchase Order");
                ModelElement2 sales = project.getProjectModel().createModelElement("UseCase", "Sales");
                sales.addChild(order);
                ModelElement2 invoice = project.getProjectModel().createModelElement("UseCase", "Invoice");
                DiagramElement diagram = (DiagramElement) project.getProjectModel().createElement(DiagramElement.MODEL_TYPE);
                ChildElement shape = diagram.createChildElement("UseCase");
                ChildElement frame = diagram.createChildElement("UseCase");
                frame.addChild(shape);
                invoice.delete();
                assertTrue(workbench.saveProject());
                // Entries follow the edits in order. "a" entries give a model element id; "b"
                // entries give a diagram id and shape id joined by "/". The rename gives "a U
                // order". Creating Sales gives A and U, and moving Order under it gives "a M order
                // sales". The unnamed diagram element gives only A. Nesting shape in frame gives
                // "b U" for frame, then "b M" with both paths. Deleting Invoice gives D last.
                assertEquals(Arrays.asList("a U " + order.getId(), "a A " + sales.getId(), "a U " + sales.getId(),
                        "a M " + order.getId() + " " + sales.getId(), "a A " + invoice.getId(), "a U " + invoice.getId(),
                        "a A " + diagram.getId(), "b A " + diagram.getId() + "/" + shape.getId(), "b A " + diagram.getId() + "/" + frame.getId(),
                        "b U " + diagram.getId() + "/" + frame.getId(),
                        "b M " + diagram.getId() + "/" + shape.getId() + " " + diagram.getId() + "/" + frame.getId(), "a D " + invoice.getId()),
                        project.describeHistory());
                // Returned so the list read back after reopening can be compared with it.
                return project.describeHistory();
            });

            assertTrue(onEdt(() -> workbench.openProject(file)));
            assertEquals(history, onEdt(() -> workbench.getProject().describeHistory()));
            assertTrue(onEdt(() -> workbench.getProject().hasFileSupport()));
            assertTrue(onEdt(() -> workbench.saveProject()));
            // Saving straight after opening must not add entries for what was read from the file.
            assertEquals(history, onEdt(() -> workbench.getProject().describeHistory()), "reading the file is no change");
        } finally {
            // Runs even when an assertion fails, so the shared preference, sign-in and server do
            // not leak into other tests.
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
