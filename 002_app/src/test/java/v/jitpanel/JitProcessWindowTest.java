/*
 * Drives the workbench on the Swing event thread, opens a JIT process diagram, and inspects the
 * internal frame it gets. open starts the workbench and creates a diagram whose process has one
 * deliverable. Offline it gives the diagram a map id; online it signs in and marks the project
 * online. Tests find components with first, poll for content that appears later, and for the
 * import case upload an archive to the team server before asking the panel to import it. close
 * resets the shared singletons, the preference and the sign-in, and disposes every window, because
 * these are static and would otherwise reach the next test.
 */
package v.jitpanel;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.export.DeliverablePanel;
import app.preferences.DiagramPreferences;
import app.project.JitOnlineMode;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import teamserver.TeamServer;
import v.diagram.JitDiagram;

/**
 * A JIT process diagram opens in the workbench in its JIT process window. Without a team server
 * signed in, the window says so and offers Retry; signed in to one (the stand-in on loopback) with
 * the project online, it loads the process map and shows the process's deliverables panel below,
 * and a step the map page imports (an archive the server keeps) comes into the process.
 */
class JitProcessWindowTest {

    /**
     * context is assigned by open. server is assigned only by the online tests, so close stops it
     * only when it is non-null.
     */
    private ProjectContext context;
    private TeamServer server;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        PanelSlotRegistry.getInstance().clearCurrentSlot();
        if (server != null) {
            server.stop();
        }
        // onEdt runs a callable on the event thread, so the lambda returns null when it has no
        // result to give.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /**
     * Sign-in reads DiagramPreferences.teamServer, so online callers must set it to the started
     * server's URL before calling open.
     */
    private JInternalFrame open(boolean online) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        PanelSlotRegistry.getInstance().clearCurrentSlot();
        if (online) {
            assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(DiagramPreferences.teamServer));
        }
        return onEdt(() -> {
            Project project = context.getProject();
            // resolveElement with true yields the diagram's process. The Charter deliverable is
            // both added to that process's collection and owned by it.
            JitDiagram diagram = (JitDiagram) project.getDiagramSet().createDiagram(JitDiagram.DIAGRAM_TYPE_NAME, "Release", false, false);
            ArchitectureElement process = JitDiagram.resolveElement(diagram, true);
            ArtifactDocument charter = (ArtifactDocument) process.createChild("EADeliverable", "Charter");
            process.getDeliverableCollection(true).addMetaModelElement(charter);
            charter.setOwner(process);
            // Offline, the map id is set before the diagram opens. Online, the project needs a
            // config id and Online mode, and the map id is left unset.
            if (!online) {
                diagram.setMapId(7);
            } else {
                project.getConfigHolder().setId("tw-1");
                project.setJitOnlineMode(JitOnlineMode.Online);
            }
            project.getDiagramSet().openDiagram(diagram);
            // The opened diagram's window is the desktop's selected frame, which every test
            // inspects.
            return context.getMainWindow().getDesktop().getSelectedFrame();
        });
    }

    @Test
    void offlineTheWindowOffersRetry() throws Exception {
        JInternalFrame frame = open(false);
        assertTrue(frame instanceof JitProcessFrame);
        JitPanel panel = onEdt(() -> first(frame.getContentPane(), JitPanel.class));
        JLabel message = onEdt(() -> first(panel, JLabel.class));
        assertTrue(onEdt(() -> message.getText()).contains("Failed to connect to server. Please login server and click retry button."));
        // the message wraps to fit the window it opens in
        assertTrue(onEdt(() -> message.getPreferredSize().width <= frame.getContentPane().getWidth()),
                onEdt(() -> message.getPreferredSize().width + " in " + frame.getContentPane().getWidth()));
        // retryButton is read as a field directly, from the same package.
        assertTrue(onEdt(() -> panel.retryButton.isVisible()));
        // Offline, no deliverables panel is built.
        assertNull(onEdt(() -> first(panel, DeliverablePanel.class)));
    }

    @Test
    void aClosedWindowIsNotKeptAlive() throws Exception {
        // Only a weak reference to the frame is kept, so the test itself does not hold it alive.
        java.lang.ref.WeakReference<JInternalFrame> closed = new java.lang.ref.WeakReference<>(open(false));
        onEdt(() -> {
            closed.get().doDefaultCloseAction();
            return null;
        });
        // Allows up to 50 rounds of gc with a 100 ms sleep each, about five seconds, before
        // judging that the frame is still reachable.
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(100);
        }
        assertNull(closed.get(), "the closed JIT process window is still held");
    }

    @Test
    void onlineTheProcessMapAndItsDeliverablesShow() throws Exception {
        // Port 0 lets the server choose a free port, which getPort reads back to build the URL.
        server = new TeamServer(0);
        server.start();
        DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
        JInternalFrame frame = open(true);
        JitPanel panel = onEdt(() -> first(frame.getContentPane(), JitPanel.class));
        // the process map is composed on the server: the diagram gets its id while its window shows
        onEdt(() -> {
            ((JitDiagram) panel.getModel()).setMapId(7);
            return null;
        });
        DeliverablePanel deliverables = null;
        // The panel fills in only after the map id is set, so this polls up to 50 times at 100 ms
        // intervals.
        for (int i = 0; i < 50 && deliverables == null; i++) {
            Thread.sleep(100);
            deliverables = onEdt(() -> first(panel, DeliverablePanel.class));
        }
        assertNotNull(deliverables, "the deliverables panel shows below the process map");
        // The result is copied to an effectively final local so the lambda below can use it.
        DeliverablePanel list = deliverables;
        assertEquals("Charter", onEdt(() -> list.getDeliverables()[0].getName()));
    }

    @Test
    void aStepTheProcessMapImportsComesIntoTheProcess(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        server = new TeamServer(0);
        server.start();
        DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
        JInternalFrame frame = open(true);
        JitPanel panel = onEdt(() -> first(frame.getContentPane(), JitPanel.class));
        Project project = context.getProject();
        // the JIT client session the sign-in would open, on the team server stand-in
        app.actions.ActionManager.getInstance().switchSource(app.actions.ViewDiagram.JIT, new app.actions.ClientSession(
                app.actions.ViewDiagram.JIT, false, "127.0.0.1", DiagramPreferences.teamServer + "/rest/scrum", "", false,
                null, null, null, project, "u1", false) {
            @Override protected void onFailure() { }
            @Override public boolean isCheckPassed() { return true; }
        });
        try {
            // a work item exported from another project, kept on the server as the map's activity act-1
            Project other = new Project();
            app.workitem.transit.EAProcessStepModel scope =
                    (app.workitem.transit.EAProcessStepModel) other.getProjectModel().createModelElement("EAProcessStep", "Scope");
            app.workitem.WorkItemBuilder.createDetailStep(scope).setName("Business scenarios");
            java.io.File archive = dir.resolve("scope.dat").toFile();
            app.export.ProcessExporter.exportWorkItem(null, scope, archive);
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
                    DiagramPreferences.teamServer + "/rest/scrum/process-map/activity/act-1").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            // The token from the earlier sign-in authorizes the upload. A 204 response means the
            // server accepted it and returns no body.
            post.setRequestProperty("X-VP-Session-Token", RevisionServiceLocator.getInstance().getSession().getSessionToken());
            post.getOutputStream().write(java.nio.file.Files.readAllBytes(archive.toPath()));
            assertEquals(204, post.getResponseCode());

            // the map page asks the panel to import it
            String id = panel.importDiagram("act-1", new v.importer.ImportOptions() {
                public void onStart() { }
                public void onFinish() { }
            });
            // importDiagram returns the id of the step created in the workbench's project, which
            // findById resolves below.
            assertNotNull(id);
            app.workitem.transit.EAProcessStepModel step =
                    (app.workitem.transit.EAProcessStepModel) project.getProjectModel().findById(id);
            assertEquals("Scope", step.getName());
            assertEquals("Business scenarios", step.getDetailStepsCreating(false).getItems()[0].getName());
            // The imported step must sit in a lane whose phase belongs to this diagram's process.
            assertSame(JitDiagram.resolveElement((JitDiagram) panel.getModel(), false), step.getLane().getPhase().getArchitectureElement());
        } finally {
            // Clears the JIT source, even when an assertion fails, so this session does not carry
            // into later tests.
            app.actions.ActionManager.getInstance().switchSource(app.actions.ViewDiagram.JIT, null);
        }
    }

    /**
     * Searches depth-first in component order and returns the first instance of type found. Each
     * child is checked before its descendants; returns null when there is no match.
     */
    private static <T> T first(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = first((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
