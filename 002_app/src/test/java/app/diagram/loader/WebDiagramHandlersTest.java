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
import app.model.SequenceFlow;
import app.model.StartEvent;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Task;
import teamserver.TeamServer;

/**
 * The exchange handlers run from the workbench: Project > Web Diagrams..., Import of a business
 * process web diagram (against the team-server stand-in) gives its task, event and flow the kinds
 * their user objects name.
 */
class WebDiagramHandlersTest {

    private static final String XML = "<mxGraphModel vpId=\"D1\" diagramType=\"BusinessProcessDiagram\"><root>"
            + "<mxCell id=\"0\"/>"
            + "<UserObject vpId=\"S1\" modelVpId=\"M1\" label=\"Order in\" trigger=\"Message\">"
            + "<mxCell id=\"2\" vertex=\"1\" style=\"shape=BPStartEvent\">"
            + "<mxGeometry x=\"10\" y=\"40\" width=\"30\" height=\"30\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"S2\" modelVpId=\"M2\" label=\"Pay\" type=\"User\">"
            + "<mxCell id=\"3\" vertex=\"1\" style=\"shape=BPTask\">"
            + "<mxGeometry x=\"100\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"E1\" modelVpId=\"M3\" label=\"\" conditionType=\"Default\">"
            + "<mxCell id=\"4\" edge=\"1\" source=\"2\" target=\"3\" style=\"shape=BPSequenceFlow\">"
            + "<mxGeometry relative=\"1\" as=\"geometry\"/></mxCell></UserObject>"
            + "</root></mxGraphModel>";

    private final ObjectMapper json = new ObjectMapper();
    private TeamServer server;
    private String base;

    @AfterEach
    void stop() {
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        server.stop();
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test
    void importedProcessElementsTakeTheirKinds() throws Exception {
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        DiagramPreferences.teamServer = base;
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setName("p1");
        String token = json.readTree(call("GET", "/rest/scrum/client/init", null, null)).get("sessionId").asText();
        int number = json.readTree(call("GET", "/rest/diagrams/projects/p1/initVp", null, token)).asInt();
        call("POST", "/rest/diagrams/projects/" + number + "/diagrams", json.writeValueAsString(
                Map.of("name", "Orders", "type", "BusinessProcessDiagram", "content", XML, "thumbnail", "")), token);

        onEdt(() -> {
            for (Component item : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (item instanceof JMenuItem && "Web Diagrams...".equals(item.getName())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
        WebDiagramsDialog[] dialog = new WebDiagramsDialog[1];
        waitFor(() -> (dialog[0] = showing()) != null && dialog[0].list.getModel().getSize() == 1);
        assertNotNull(dialog[0]);
        SwingUtilities.invokeAndWait(() -> {
            dialog[0].list.setSelectedIndex(0);
            dialog[0].onImport();
        });
        waitFor(() -> project.getProjectModel().findById("M3") != null);

        ModelRepository model = project.getProjectModel();
        assertEquals("BPUserTask", ((Task) model.findById("M2")).getActivityTypeModel().getModelType());
        assertEquals("BPMessageTrigger", ((StartEvent) model.findById("M1")).getSubtypeModel().getModelType());
        assertEquals(2, ((SequenceFlow) model.findById("M3")).getConditionType());
    }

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
