/*
 * Checks the two paths a step request takes in a server-backed project. In the first, a started
 * workbench that never signs in gets a Complete request for a detail step. A dialog titled by the
 * request must show, and the step must stay open. In the second, a local HTTP server records every
 * request and answers "{}", and a JIT client session points at that server. Skip and then Re-open
 * must each send a PUT to the process map reached from the step's lane, while the step's own skip
 * flag stays unset.
 */
package app.revision;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.startup.Workbench;
import com.sun.net.httpserver.HttpServer;

import app.actions.ActionManager;
import app.actions.ClientSession;
import app.actions.ViewDiagram;
import app.archive.ArchiveSupport;
import app.diagram.ProcessMapDiagram;
import app.project.JitOnlineMode;
import app.project.Project;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;

/**
 * In a project that a team server keeps, the workbench's service takes a step's Complete / Skip /
 * Re-open as a request to the server: a step whose process the server keeps no process map of is,
 * while the workbench is not signed in to the server (nothing to commit it through), refused with a
 * message titled by the request, and the local step is left as it is; else the step's completion
 * after the action goes to the process map of its process on the server.
 */
class StepRequestTest {

    /**
     * Only the test that starts a workbench sets this field. JUnit makes a new instance for each
     * test, so the field is null in the other test and close() disposes nothing there.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // The application context is reset after each test, so state from one test does not reach
        // the next.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aStepWithoutAProcessMapOnTheServerIsRefusedAndLeftOpen() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ChildItem step = onEdt(() -> {
            context.getProject().getConfigHolder().setId("p1");
            // The detail step is linked to Scope both ways: it names Scope as its process step,
            // and it is added to Scope's detail steps.
            EAProcessStepModel scope = (EAProcessStepModel) context.getProject().getProjectModel().createModelElement("EAProcessStep", "Scope");
            ChildItem detail = (ChildItem) scope.createChild("EADetailStep", "S1");
            detail.setStepId("S1");
            detail.setProcessStep(scope);
            scope.getDetailStepsCreating(true).addMetaModelElement(detail);
            return detail;
        });
        assertTrue(step.getModelRepository().getModel().isServerBacked());

        // The request is queued rather than waited on, so the test thread stays free to look for
        // the dialog that the request opens.
        javax.swing.SwingUtilities.invokeLater(() -> RevisionServiceLocator.getInstance().getService()
                .request(context.getMainWindow(), RevisionAction.COMPLETE, step.getId(), "Complete Scope"));
        // Polls the windows until a showing dialog carries the request's title.
        JDialog refusal = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Complete Scope".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(refusal, "the request is refused over the workbench");
        JDialog shown = refusal;
        onEdt(() -> {
            shown.dispose();
            return null;
        });
        assertFalse(onEdt(() -> ArchiveSupport.isClosed(step)), "the server carries the request out, not the workbench");
    }

    @Test
    void skipAndReopenSendTheStepsCompletionToItsProcessMap() throws Exception {
        List<String> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request, on any path, is recorded as its method, URI and body in one string and
        // answered 200 with an empty JSON object. The body length is sent with the headers before
        // the body is written.
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Project project = new Project();
            project.getConfigHolder().setId("p1");
            ConnectorRef lane = WorkItemBuilder.createLane(project);
            EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
            step.setLane(lane);
            ChildItem detail = WorkItemBuilder.createDetailStep(step);
            // The map gets process map id 5, the id in the expected URIs. The lane's phase points
            // at the map through its architecture element's diagram id.
            ProcessMapDiagram map = (ProcessMapDiagram) project.getDiagramSet().createDiagram(ProcessMapDiagram.DIAGRAM_TYPE_NAME, "Map", false, false);
            map.setProcessMapId(5);
            lane.getPhase().getArchitectureElement().setDiagramId(map.getId());
            project.setJitOnlineMode(JitOnlineMode.Online);
            // The session targets the recording server under /scrum. Its overrides make the check
            // pass and make a failure do nothing.
            ActionManager.getInstance().switchSource(ViewDiagram.JIT, new ClientSession(ViewDiagram.JIT, false, "127.0.0.1",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/scrum", "", false, null, null, null, project, "u1", false) {
                @Override protected void onFailure() { }
                @Override public boolean isCheckPassed() { return true; }
            });

            // Skip is expected as completed=true and Re-open as completed=false, each with the
            // detail step's id as the request body.
            RevisionAction.SKIP.request(project, null, detail.getId(), "Skip Scope");
            assertTrue(requests.contains("PUT /scrum/process-map/5/complete-process-step?completed=true " + detail.getId()), requests.toString());
            RevisionAction.REOPEN.request(project, null, detail.getId(), "Re-open Scope");
            assertTrue(requests.contains("PUT /scrum/process-map/5/complete-process-step?completed=false " + detail.getId()), requests.toString());
            assertFalse(detail.getSkip(), "the server carries the request out, not the workbench");
        } finally {
            // Removes the session again, whatever the outcome, before the server stops.
            ActionManager.getInstance().switchSource(ViewDiagram.JIT, null);
            server.stop(0);
        }
    }
}
