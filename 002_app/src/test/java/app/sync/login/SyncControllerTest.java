/*
 * Checks how SyncController applies action-item changes fetched from a TeamServer. Before each
 * test, a client session is opened and a change is posted that renames item and names a link type.
 * update runs an ExportTask with a chosen session token, whose ProgressListener reports to the
 * controller. It then waits for the EDT to drain and requires the controller to be finished. The
 * tests compare item's name before and after.
 */
package app.sync.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.actions.NodeKind;
import app.export.ExportConfig;
import app.export.ExportTask;
import app.project.Project;
import app.project.ProjectEvent;
import app.workitem.transit.ModelElement2;
import teamserver.TeamServer;

/** The rules of applying the team server's changes of action items (SyncController, DeferredUpdate). */
class SyncControllerTest {

    private TeamServer server;
    private NodeKind targets;
    private String session;
    /**
     * These fields are built per test instance, so every test gets a new project, element and
     * controller.
     */
    private final Project project = new Project();
    private final ModelElement2 item = project.getProjectModel().createElement("Class", "Order");
    private final SyncController controller = new SyncController(null, project);

    @BeforeEach
    void sendAChange() throws Exception {
        server = new TeamServer(0);
        server.start();
        String base = "http://127.0.0.1:" + server.getPort();
        // All the addresses share the server's base; the scrum and uexceler REST roots sit under
        // it.
        targets = new NodeKind(false, base, base + "/rest/scrum/", base + "/rest/uexceler/", false, null, null, null);
        try (InputStream in = new URL(base + "/rest/scrum/client/init").openStream()) {
            // init answers with JSON whose sessionId is used as the token header of the post
            // below, and as the valid token passed to update.
            session = new ObjectMapper().readTree(in).get("sessionId").asText();
        }
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/rest/scrum/client/changes").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("X-VP-Session-Token", session);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"actionItems\":[{\"id\":\"" + item.getId() + "\",\"name\":\"Purchase order\"}],"
                    + "\"linkTypes\":[{\"id\":\"gone\",\"name\":\"Lost\"}]}").getBytes("UTF-8"));
        }
        // 204 means the change was accepted with no reply body.
        assertEquals(204, post.getResponseCode());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private void update(String token) throws Exception {
        // Reset first, so a finished flag left by an earlier update cannot satisfy the check
        // below.
        controller.finished = false;
        new ExportTask(new ExportConfig(targets, token, null, null), ProjectEvent.Scrum).run(new ProgressListener(controller));
        // An empty task run with invokeAndWait returns only after the events queued before it have
        // run, so anything the listener posted to the EDT is done.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(controller.finished, "the request is over");
    }

    @Test
    void aReadOnlyProjectKeepsItsNamesAWritableOneTakesThem() throws Exception {
        assertTrue(project.isReadonly(), "a project's user-story work is read-only until a session connects");
        // The first update runs while the project is still read-only and must leave the name
        // alone.
        update(session);
        assertEquals("Order", item.getName());

        project.setReadonly(false);
        update(session);
        assertEquals("Purchase order", item.getName());
        assertTrue(controller.pendingItems.isEmpty(), "the change for an element the project does not hold is logged and dropped");
    }

    @Test
    void aRefusedRequestChangesNothing() throws Exception {
        project.setReadonly(false);
        // The server refuses an unknown token. update still requires finished to turn true, so the
        // refused request must also end, and the writable project keeps its name.
        update("no-such-session");
        assertEquals("Order", item.getName());
    }
}
