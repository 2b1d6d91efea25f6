package app.repository;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.Diagram;
import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.ui.VcsClient;
import app.workitem.transit.ModelElement2;

/**
 * Job 6 of issue 12, the visual history: from the started workbench, signed in to the team server,
 * an element committed before and after a rename shows its name as each revision holds it.
 */
class VisualHistoryWorkbenchTest {

    private static final Path WORKSPACE;

    static {
        try {
            WORKSPACE = Files.createTempDirectory("workspace");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("workbench.workspace", WORKSPACE.toString());
    }

    @Test
    void theWorkbenchShowsAnElementsNameInEachRevision() throws Exception {
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        String teamServer = DiagramPreferences.teamServer;
        ProjectContext context = null;
        try {
            DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
            context = onEdt(() -> Workbench.start(new String[0]));
            ProjectContext workbench = context;
            ModelElement2 order = onEdt(() -> {
                workbench.newProject();
                ModelElement2 element = workbench.getProject().getRepository().createModelElement("UseCase", "Order");
                workbench.saveProjectAs(WORKSPACE.resolve("history.vpp").toFile());
                return element;
            });
            assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(DiagramPreferences.teamServer));
            VcsClient vcs = RevisionServiceLocator.getInstance().getVcsClient();
            onEdt(() -> {
                vcs.commit(null, workbench.getProject(), new Diagram[0], "first", new ModelElement2[] {order});
                order.setName("Purchase Order");
                vcs.commit(null, workbench.getProject(), new Diagram[0], "renamed", new ModelElement2[] {order});
                return null;
            });
            assertTrue(vcs.isHistoryAvailable(workbench.getProject()));
            TeamworkVcsClient history = (TeamworkVcsClient) vcs;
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
