package app.diagram.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.diagram.Diagram;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import teamserver.TeamServer;

/**
 * The Web Diagrams dialog against the team-server stand-in: it lists the project's web diagrams,
 * imports the selected one into the project (opened in front) and deletes one from the server.
 */
class WebDiagramsDialogTest {

    private static final String XML = "<mxGraphModel vpId=\"D1\" diagramType=\"BusinessProcessDiagram\"><root>"
            + "<mxCell id=\"0\"/>"
            + "<UserObject vpId=\"S1\" modelVpId=\"M1\" label=\"Pay\" type=\"User\">"
            + "<mxCell id=\"2\" vertex=\"1\" style=\"shape=BPTask\">"
            + "<mxGeometry x=\"10\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "</root></mxGraphModel>";

    private final ObjectMapper json = new ObjectMapper();
    private TeamServer server;
    private String base;
    private String token;

    @BeforeEach
    void signIn() throws Exception {
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        token = json.readTree(call("GET", "/rest/scrum/client/init", null)).get("sessionId").asText();
        RevisionServiceLocator.getInstance().getSession().signIn(base, token);
    }

    @AfterEach
    void stop() {
        RevisionServiceLocator.getInstance().getSession().signIn(null, null);
        server.stop();
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    private String call(String method, String path, String body) throws Exception {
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

    private void post(int projectNumber, String name, String content) throws Exception {
        call("POST", "/rest/diagrams/projects/" + projectNumber + "/diagrams",
                json.writeValueAsString(java.util.Map.of("name", name, "type", "BusinessProcessDiagram", "content", content)));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    private static WebDiagramsDialog openDialog(Project project) throws Exception {
        WebDiagramsDialog.showDiagrams(null, project);
        WebDiagramsDialog[] found = new WebDiagramsDialog[1];
        waitFor(() -> (found[0] = showing()) != null && found[0].list.getModel().getSize() > 0);
        assertNotNull(found[0], "the Web Diagrams dialog shows");
        return found[0];
    }

    private static WebDiagramsDialog showing() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                WebDiagramsDialog[] dialog = new WebDiagramsDialog[1];
                find(((JDialog) w).getContentPane(), dialog);
                if (dialog[0] != null) {
                    return dialog[0];
                }
            }
        }
        return null;
    }

    private static void find(java.awt.Container c, WebDiagramsDialog[] out) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof WebDiagramsDialog) {
                out[0] = (WebDiagramsDialog) child;
            } else if (child instanceof java.awt.Container) {
                find((java.awt.Container) child, out);
            }
        }
    }

    private static int indexOf(WebDiagramsDialog dialog, String name) {
        DiagramListModel model = (DiagramListModel) dialog.list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            if (name.equals(model.getDiagramAt(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    void listsImportsAndDeletesWebDiagrams() throws Exception {
        Project project = new Project();
        project.getConfigHolder().setName("p1");
        int number = DiagramApi.initProject(project);
        post(number, "Orders", XML);
        post(number, "Returns", "<mxGraphModel/>");

        WebDiagramsDialog dialog = openDialog(project);
        waitFor(() -> dialog.list.getModel().getSize() == 2);
        assertEquals(2, dialog.list.getModel().getSize());

        // Import: the selected diagram becomes a diagram of the project, brought up in front.
        SwingUtilities.invokeAndWait(() -> {
            dialog.list.setSelectedIndex(indexOf(dialog, "Orders"));
            dialog.onImport();
        });
        Diagram imported = project.getDiagramSet().getDiagram("D1");
        assertNotNull(imported);
        assertEquals("Orders", imported.getName());
        waitFor(() -> project.getDiagramSet().getActiveDiagram() == imported);
        assertSame(imported, project.getDiagramSet().getActiveDiagram());

        // Delete, confirmed: the diagram is gone from the server and from the list.
        WebDiagramsDialog again = openDialog(project);
        waitFor(() -> again.list.getModel().getSize() == 2);
        SwingUtilities.invokeLater(() -> {
            again.list.setSelectedIndex(indexOf(again, "Returns"));
            again.onDelete();
        });
        JOptionPane[] confirm = new JOptionPane[1];
        waitFor(() -> (confirm[0] = confirmPane()) != null);
        assertNotNull(confirm[0], "the deletion is confirmed first");
        SwingUtilities.invokeAndWait(() -> confirm[0].setValue(JOptionPane.YES_OPTION));
        waitFor(() -> again.list.getModel().getSize() == 1);
        assertEquals(1, again.list.getModel().getSize());
        assertEquals(-1, indexOf(again, "Returns"));
        String left = call("GET", "/rest/diagrams/projects/" + number + "/diagrams", null);
        assertEquals(1, json.readTree(left).size());
        assertEquals("Orders", json.readTree(left).get(0).get("name").asText());
    }

    private static JOptionPane confirmPane() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog
                    && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        return null;
    }
}
