/*
 * Test helper that imports a given mxGraph document into an open project through the UI. It starts
 * a TeamServer, signs in and posts the content as a BusinessProcessDiagram web diagram of project
 * p1. It then clicks Project > Web Diagrams..., selects the only listed diagram and presses
 * Import. It returns once the project's active diagram has the given name. The finally block
 * restores the server preference, signs out and stops the server, even when a wait or a call
 * throws.
 */
package app.diagram.loader;

import java.awt.Component;
import java.awt.Window;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import teamserver.TeamServer;

/**
 * A business process diagram's window has no palette, so a user gets one by Project > Web
 * Diagrams... > Import: the diagram posted to a team-server stand-in of the test's own, imported
 * through the menu and the dialog's Import button, its window then in front.
 */
public final class WebDiagramImport {

    /** A web diagram: pool Company, its lane Sales with Take order and Answer call, a flow between them. */
    public static final String ORDER = "<mxGraphModel vpId=\"D1\" diagramType=\"BusinessProcessDiagram\"><root><mxCell id=\"0\"/>"
            + "<UserObject vpId=\"P1\" modelVpId=\"M0\" label=\"Company\"><mxCell id=\"1\" vertex=\"1\" style=\"shape=BPPool\">"
            + "<mxGeometry x=\"0\" y=\"0\" width=\"400\" height=\"200\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"L1\" modelVpId=\"M1\" label=\"Sales\"><mxCell id=\"2\" vertex=\"1\" parent=\"1\" style=\"shape=BPLane\">"
            + "<mxGeometry x=\"30\" y=\"0\" width=\"370\" height=\"200\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"S1\" modelVpId=\"M2\" label=\"Take order\"><mxCell id=\"3\" vertex=\"1\" parent=\"2\" style=\"shape=BPTask\">"
            + "<mxGeometry x=\"10\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"S2\" modelVpId=\"M3\" label=\"Answer call\"><mxCell id=\"4\" vertex=\"1\" parent=\"2\" style=\"shape=BPTask\">"
            + "<mxGeometry x=\"200\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"E1\" modelVpId=\"M4\" label=\"\"><mxCell id=\"5\" edge=\"1\" parent=\"1\" source=\"3\" target=\"4\" "
            + "style=\"shape=BPSequenceFlow\"><mxGeometry relative=\"1\" as=\"geometry\"/></mxCell></UserObject></root></mxGraphModel>";

    /**
     * Holds only static members and is never instantiated.
     */
    private WebDiagramImport() {
    }

    /** Imports the mxGraph content as the web diagram of the name into the open project. */
    public static void importDiagram(ProjectContext context, String name, String content) throws Exception {
        // A fresh server for each import, on port 0, read back through getPort.
        TeamServer server = new TeamServer(0);
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getPort();
            DiagramPreferences.teamServer = base;
            context.getProject().getConfigHolder().setName("p1");
            ObjectMapper json = new ObjectMapper();
            // The init GET carries no token and returns the sessionId used as the token for the
            // calls that follow.
            String token = json.readTree(call(base + "/rest/scrum/client/init", null, null)).get("sessionId").asText();
            // The initVp answer is used as raw text in the next path.
            String number = call(base + "/rest/diagrams/projects/p1/initVp", token, null);
            // The diagram is always posted as a BusinessProcessDiagram, whatever the content
            // holds.
            call(base + "/rest/diagrams/projects/" + number + "/diagrams", token, json.writeValueAsString(
                    java.util.Map.of("name", name, "type", "BusinessProcessDiagram", "thumbnail", "", "content", content)));
            // The menu click is posted with invokeLater and not awaited, so this thread can go
            // straight on to polling for the dialog. Here the item is matched by its text.
            SwingUtilities.invokeLater(() -> {
                for (Component item : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                    if (item instanceof JMenuItem && "Web Diagrams...".equals(((JMenuItem) item).getText())) {
                        ((JMenuItem) item).doClick();
                    }
                }
            });
            Window[] dialog = new Window[1];
            // Polls until a showing dialog contains a DiagramList, then captures it through the
            // array.
            OnEdt.waitFor(() -> (dialog[0] = showing()) != null);
            JList<?> list = OnEdt.onEdt(() -> Components.find(dialog[0], DiagramList.class));
            // One entry in the list means the posted diagram has been fetched.
            OnEdt.waitFor(() -> list.getModel().getSize() == 1);
            OnEdt.onEdt(() -> {
                list.setSelectedIndex(0);
                Components.find(dialog[0], JButton.class, "Import").doClick();
                return null;
            });
            // The import counts as done only when the active diagram bears the posted name.
            OnEdt.waitFor(() -> context.getProject().getDiagramSet().getActiveDiagram() != null
                    && name.equals(context.getProject().getDiagramSet().getActiveDiagram().getName()));
        } finally {
            DiagramPreferences.teamServer = null;
            RevisionServiceLocator.getInstance().getSession().signIn(null);
            server.stop();
        }
    }

    /**
     * Returns the first showing JDialog that contains a DiagramList, or null.
     */
    private static Window showing() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog && Components.find(w, DiagramList.class) != null) {
                return w;
            }
        }
        return null;
    }

    /** The stand-in's answer to a GET (no body) or a POST of the body, in the session of the token. */
    private static String call(String url, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            http.setRequestProperty("X-VP-Session-Token", token);
        }
        if (body != null) {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
