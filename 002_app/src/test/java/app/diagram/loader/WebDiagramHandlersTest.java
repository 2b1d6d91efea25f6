/*
 * Runs web-diagram import end to end through the workbench. Each test starts a local TeamServer,
 * points DiagramPreferences at it, starts the workbench, signs in over REST and posts one web
 * diagram to project p1. It then opens Project > Web Diagrams..., selects the only listed diagram
 * and calls the dialog's onImport. Results are read after polling with waitFor, and the model
 * values are checked against the attributes of each UserObject. The server URL preference and the
 * revision session are shared static state, so stop() clears both, stops the server and disposes
 * every window.
 */
package app.diagram.loader;

import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.chooser.ProjectContext;
import app.model.EndEvent;
import app.model.IntermediateEvent;
import app.model.PertTaskModel;
import app.model.SequenceFlow;
import app.model.StartEvent;
import app.model.SubProcess;
import app.model.TextAnnotation;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.ConnectorStyle;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ShapeProperties;
import app.workitem.transit.Task;
import teamserver.TeamServer;

/**
 * The exchange handlers run from the workbench: Project > Web Diagrams..., Import of a business
 * process web diagram (against the team-server stand-in) gives each of its elements what its user
 * object names.
 */
class WebDiagramHandlersTest {

    /** A process holding each element kind the handlers fill, a PERT task and a data object that no handler knows. */
    private static final String XML = "<mxGraphModel vpId=\"D1\" diagramType=\"BusinessProcessDiagram\"><root>"
            + "<mxCell id=\"0\"/>"
            + vertex(2, "S1", "M1", "label=\"Order in\" trigger=\"Message\"", "BPStartEvent", 10)
            + vertex(3, "S2", "M2", "label=\"Pay\" type=\"User\"", "BPTask", 100)
            + edge(4, "E1", "M3", "label=\"\" conditionType=\"Default\"", "BPSequenceFlow", 2, 3)
            + vertex(5, "S3", "M4", "label=\"Wait\" trigger=\"Timer\"", "BPIntermediateEvent", 250)
            + vertex(6, "S4", "M5", "label=\"Ship\" type=\"Embedded\"", "BPSubProcess", 320)
            + vertex(7, "S5", "M6", "label=\"Split\" type=\"Parallel Fork/Join (AND)\"", "BPGateway", 460)
            + vertex(8, "S6", "M7", "label=\"Done\" result=\"Terminate\"", "BPEndEvent", 540)
            + vertex(9, "S7", "M8", "label=\"Paid by card\"", "BPTextAnnotation", 620)
            + edge(10, "E2", "M9", "label=\"\" direction=\"Both\"", "BPAssociation", 9, 3)
            + vertex(11, "S8", "M10", "label=\"Build\" taskId=\"T1\" finishDate=\"1478044800000\"", "PERTTask", 700)
            + vertex(12, "S9", "M11", "label=\"Invoice\"", "BPDataObject", 800)
            + "</root></mxGraphModel>";

    /**
     * Wraps a vertex cell of the given shape in a UserObject, at x and y 40, sized 60 by 40. The
     * attributes are inserted verbatim into the UserObject tag, so they must already be quoted.
     */
    private static String vertex(int id, String vpId, String modelVpId, String attributes, String shape, int x) {
        return "<UserObject vpId=\"" + vpId + "\" modelVpId=\"" + modelVpId + "\" " + attributes + "><mxCell id=\"" + id
                + "\" vertex=\"1\" style=\"shape=" + shape + "\"><mxGeometry x=\"" + x
                + "\" y=\"40\" width=\"60\" height=\"40\" as=\"geometry\"/></mxCell></UserObject>";
    }

    /**
     * Builds an edge cell between two cell ids with relative geometry and no waypoints; attributes
     * are inserted verbatim as in vertex.
     */
    private static String edge(int id, String vpId, String modelVpId, String attributes, String shape, int source, int target) {
        return "<UserObject vpId=\"" + vpId + "\" modelVpId=\"" + modelVpId + "\" " + attributes + "><mxCell id=\"" + id
                + "\" edge=\"1\" source=\"" + source + "\" target=\"" + target + "\" style=\"shape=" + shape
                + "\"><mxGeometry relative=\"1\" as=\"geometry\"/></mxCell></UserObject>";
    }

    private final ObjectMapper json = new ObjectMapper();
    /**
     * Set by startWithWebDiagram, which each test calls first; stop() relies on that.
     */
    private TeamServer server;
    private String base;

    @AfterEach
    void stop() {
        // The preference and the signed-in session outlive the test, so both are cleared to keep
        // later tests from talking to a stopped server.
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        server.stop();
        // Disposes every window, the main window and the import dialog included.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test
    void importedProcessElementsTakeTheirKinds() throws Exception {
        ProjectContext context = startWithWebDiagram("Orders", "BusinessProcessDiagram", XML);
        Project project = context.getProject();

        importFromMenu(context);
        // M11 is the last element in the document, so its presence is taken as the sign that the
        // first import has finished.
        waitFor(() -> project.getProjectModel().findById("M11") != null);

        ModelRepository model = project.getProjectModel();
        assertEquals("BPUserTask", ((Task) model.findById("M2")).getActivityTypeModel().getModelType());
        assertEquals("BPMessageTrigger", ((StartEvent) model.findById("M1")).getSubtypeModel().getModelType());
        // The value checks here: the "Default" condition type is stored as 2, the "Both" direction
        // as 3, and the finish date keeps its exact milliseconds.
        assertEquals(2, ((SequenceFlow) model.findById("M3")).getConditionType());
        assertEquals("BPTimerTrigger", ((IntermediateEvent) model.findById("M4")).getTriggerModel().getModelType());
        assertEquals("BPEmbeddedSubProcess", ((SubProcess) model.findById("M5")).getActivityTypeModel().getModelType());
        assertEquals("BPGatewayAND", ((ShapeProperties) model.findById("M6")).getSubtypeModel().getModelType());
        assertEquals("BPTerminateResult", ((EndEvent) model.findById("M7")).getSubtypeModel().getModelType());
        assertEquals("Paid by card", model.findById("M8").getModelPropertyAsString(TextAnnotation.TEXT));
        assertEquals(3, ((ConnectorStyle) model.findById("M9")).getDirection());
        assertEquals(1478044800000L, ((PertTaskModel) model.findById("M10")).getFinishDate().getTime());

        // Imported again, the elements are found and loaded: each takes its label as its nickname,
        // the data object too (the default handler), and keeps its kind.
        onEdt(() -> {
            // The nickname is changed first, so the wait below can tell when the second import has
            // restored it from the label.
            model.findById("M11").setNickname("Receipt");
            return null;
        });
        importFromMenu(context);
        waitFor(() -> "Invoice".equals(model.findById("M11").getNickname()));
        // After reimport, each element takes its label as its nickname while keeping the kind and
        // properties set on the first import.
        assertEquals("Pay", model.findById("M2").getNickname());
        assertEquals("BPUserTask", ((Task) model.findById("M2")).getActivityTypeModel().getModelType());
        assertEquals("T1", model.findById("M10").getModelPropertyAsString("taskId"));
    }

    /** An architecture web diagram's business object arrives as a device does: its shape shows an element of its label. */
    @Test
    void anArchitectureBusinessObjectArrivesWithItsElement() throws Exception {
        String xml = "<mxGraphModel vpId=\"A1\" diagramType=\"AlvoTorDiagram\"><root><mxCell id=\"0\"/>"
                + vertex(2, "S1", "M1", "label=\"Server\"", "AlvoTorDevice", 10)
                + vertex(3, "S2", "M2", "label=\"Invoice\"", "AlvoTorBusinessObject", 100) + "</root></mxGraphModel>";
        ProjectContext context = startWithWebDiagram("Landscape", "AlvoTorDiagram", xml);
        Project project = context.getProject();

        importFromMenu(context);
        // The diagram is looked up by the name posted to the server, and then read again on the
        // event thread.
        waitFor(() -> project.getDiagramSet().getDiagramByName("Landscape") != null);
        app.diagram.Diagram landscape = onEdt(() -> project.getDiagramSet().getDiagramByName("Landscape"));
        assertEquals("Server", onEdt(() -> landscape.getElementById("S1").getModelElement().getName()));
        // Returns null instead of failing with an exception when the shape has no model element,
        // so the assertion reports the missing element.
        assertEquals("Invoice", onEdt(() -> {
            app.workitem.transit.ModelElement2 shown = landscape.getElementById("S2").getModelElement();
            return shown == null ? null : shown.getName();
        }));
    }

    /** The workbench started on the team-server stand-in, whose project p1 holds one web diagram. */
    private ProjectContext startWithWebDiagram(String name, String type, String content) throws Exception {
        // Started on port 0; the actual port is read back from getPort to build the base URL.
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        DiagramPreferences.teamServer = base;
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        // The project is named p1 to match the project path used in the REST calls below.
        context.getProject().getConfigHolder().setName("p1");
        // The init call returns JSON with a sessionId, which every later call sends as its session
        // token header.
        String token = json.readTree(call("GET", "/rest/scrum/client/init", null, null)).get("sessionId").asText();
        // initVp answers with a number that serves as the project id in the diagrams path.
        int number = json.readTree(call("GET", "/rest/diagrams/projects/p1/initVp", null, token)).asInt();
        call("POST", "/rest/diagrams/projects/" + number + "/diagrams", json.writeValueAsString(
                Map.of("name", name, "type", type, "content", content, "thumbnail", "")), token);
        return context;
    }

    private static void importFromMenu(ProjectContext context) throws Exception {
        onEdt(() -> {
            // Searches the first menu for the item whose component name, not its text, is "Web
            // Diagrams...".
            for (Component item : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (item instanceof JMenuItem && "Web Diagrams...".equals(item.getName())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
        WebDiagramsDialog[] dialog = new WebDiagramsDialog[1];
        // The assignment inside the condition keeps the dialog that was found. The wait also
        // requires exactly one listed diagram, which means the posted diagram has loaded.
        waitFor(() -> (dialog[0] = showing()) != null && dialog[0].list.getModel().getSize() == 1);
        assertNotNull(dialog[0]);
        // invokeAndWait makes the selection and the start of the import happen on the event thread
        // before this method returns.
        SwingUtilities.invokeAndWait(() -> {
            dialog[0].list.setSelectedIndex(0);
            dialog[0].onImport();
        });
    }

    /**
     * Sends a GET or POST with an optional session token header and body, and returns the whole
     * response decoded as UTF-8. HttpURLConnection throws from getInputStream on an error status,
     * so a failed call fails the test.
     */
    private String call(String method, String path, String body, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) {
            http.setRequestProperty("X-VP-Session-Token", token);
        }
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first WebDiagramsDialog found inside any showing JDialog, or null if none is
     * showing yet.
     */
    private static WebDiagramsDialog showing() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                WebDiagramsDialog found = find(((JDialog) w).getContentPane());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search of a component tree for a WebDiagramsDialog.
     */
    private static WebDiagramsDialog find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof WebDiagramsDialog) {
                return (WebDiagramsDialog) child;
            }
            if (child instanceof Container) {
                WebDiagramsDialog found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
