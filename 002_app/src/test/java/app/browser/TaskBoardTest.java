/*
 * Tests of the workbench's Tasks... entry run against a local TeamServer that each test starts on
 * a free port. They then reach into the Swing tree for the board panel, its embedded browser, the
 * task item panels and their schedule menus. openTasks clicks the menu entry on the event thread
 * and polls shown() until the board's internal frame appears. Other helpers scan all windows for
 * option panes and progress dialogs, and post/getJson call the server's REST paths with the
 * session token to check what the board stored. context is set by each test before these helpers
 * run, and teardown clears the preference, signs out, stops the server and disposes every window.
 */
package app.browser;

import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import app.chooser.ProjectContext;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import teamserver.TeamServer;

/**
 * Project > Tasks... of the workbench against the team-server stand-in: the project's task page in
 * a browser window, whose page callbacks open a diagram of the project and upload files to the
 * project's files on the server.
 */
class TaskBoardTest {

    /**
     * Replaced with a new instance near the end of aMoveTheServerRefusesIsShownAndChangesNothing,
     * so teardown always stops the server that is running.
     */
    private TeamServer server;
    private String base;
    /**
     * Assigned by each test from Workbench.start; openTasks and shown dereference it, so they
     * throw NullPointerException if called before a test sets it.
     */
    private ProjectContext context;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the server bind any free port, and getPort after start reads the one
        // actually in use.
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        // The workbench reads this static preference to reach the server;
        // withoutTheServerTheBoardIsRefused clears it again before starting to get the refusal.
        DiagramPreferences.teamServer = base;
    }

    @AfterEach
    void stop() {
        // Clearing the static preference and signing out stops the next test from inheriting this
        // test's server or session.
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        server.stop();
        // Disposing every window closes the workbench and any dialog a failed test left open.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Clicks every item of the first menu named "Tasks..." and then polls until a board frame
     * shows; the result is whatever shown() last returned.
     */
    private TasifierPanel openTasks() throws Exception {
        onEdt(() -> {
            // Items are matched by component name, not by visible text.
            for (Component item : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (item instanceof JMenuItem && "Tasks...".equals(item.getName())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
        // A one-element array lets the polling lambda hand the panel out, since a lambda cannot
        // assign a local variable.
        TasifierPanel[] found = new TasifierPanel[1];
        waitFor(() -> (found[0] = shown()) != null);
        return found[0];
    }

    /**
     * Returns the first internal frame whose content pane is the board, or null while none is
     * open; the refusal test relies on that null.
     */
    private TasifierPanel shown() {
        for (JInternalFrame frame : context.getMainWindow().getDesktop().getAllFrames()) {
            if (frame.getContentPane() instanceof TasifierPanel) {
                return (TasifierPanel) frame.getContentPane();
            }
        }
        return null;
    }

    /**
     * Only direct children of the panel are checked, so a BrowserView nested deeper is not found
     * and null comes back.
     */
    private static Browser browserOf(Container panel) {
        for (Component child : panel.getComponents()) {
            if (child instanceof BrowserView) {
                return ((BrowserView) child).getBrowser();
            }
        }
        return null;
    }

    /**
     * Reads the property of that name from the page's window object, casts it to the
     * NamedFunctionCallback the board put there and invokes it directly with the arguments,
     * without running any script.
     */
    private static Object call(Browser browser, String function, Object... args) {
        return ((NamedFunctionCallback) browser.executeJavaScriptAndReturnValue("window").asObject().getProperty(function)).invoke(args);
    }

    /**
     * Builds a diagram "Orders" with one task shape "Pay", opens the board, and then calls the
     * page's openDiagram callback once with a real diagram and shape and once with an unknown
     * diagram id.
     */
    @Test
    void taskPageOpensADiagramOfTheProject() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setName("p1");
        DiagramElement[] diagram = new DiagramElement[1];
        ChildElement[] shape = new ChildElement[1];
        onEdt(() -> {
            // The arrays carry the diagram and shape out of the event-thread lambda for the later
            // callback arguments and checks.
            diagram[0] = (DiagramElement) project.getDiagramHolder().createDiagram("BusinessProcessDiagram", "Orders", false, false);
            shape[0] = (ChildElement) diagram[0].createShape("BPTask");
            shape[0].setModelElement(project.getProjectModel().createModelElement("BPTask", "Pay"));
            shape[0].setBounds(20, 20, 100, 40);
            diagram[0].addElement(shape[0]);
            return null;
        });

        TasifierPanel panel = openTasks();
        assertNotNull(panel, "Project > Tasks... shows the task board");
        // A positive repository id means the board found project "p1" on the server.
        assertTrue(panel.getRepositoryId() > 0, "the server knows the project");
        Browser browser = browserOf(panel);
        assertTrue(browser.getURL().startsWith(base + "/tasifier/?session="), browser.getURL());
        // 0 from getOpenedUserStory means no user story is open yet.
        assertEquals(0, call(browser, "getOpenedUserStory"));

        // the page's link to a task's diagram and shape: the diagram comes up in front, the shape selected
        Object opened = onEdt(() -> call(browser, "openDiagram", "t1", diagram[0].getId(), ((DiagramElement2) shape[0]).getId(), null, null, null, null));
        // TRUE from the callback goes with the diagram becoming active and its "Pay" shape
        // becoming the selection, which the next two checks confirm.
        assertEquals(Boolean.TRUE, opened);
        assertSame(diagram[0], project.getDiagramHolder().getActiveDiagram());
        assertEquals("Pay", ((Diagram) diagram[0]).getSelectedElement().getName());
        // An id that names no diagram gives FALSE, even with the four trailing numbers 1, 2, 3 and
        // 4 supplied.
        assertEquals(Boolean.FALSE, onEdt(() -> call(browser, "openDiagram", "t1", "no-such-diagram", null, 1, 2, 3, 4)));
    }

    /**
     * Sends the body as UTF-8 with the session token header and returns the response text; opening
     * the input stream sends the request, and HttpURLConnection throws IOException there on an
     * error status.
     */
    private String post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("X-VP-Session-Token", RevisionServiceLocator.getInstance().getSession().getSessionToken());
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Depth-first search for a TaskItemPanel by component name, such as "task 2", returning the
     * first match in component order or null.
     */
    private static TaskItemPanel item(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof TaskItemPanel && name.equals(child.getName())) {
                return (TaskItemPanel) child;
            }
            if (child instanceof Container && item((Container) child, name) != null) {
                return item((Container) child, name);
            }
        }
        return null;
    }

    /**
     * Looks only at the item's direct children for its schedule menu.
     */
    private static TaskScheduleMenu menuOf(TaskItemPanel item) {
        for (Component child : item.getComponents()) {
            if (child instanceof TaskScheduleMenu) {
                return (TaskScheduleMenu) child;
            }
        }
        return null;
    }

    /**
     * Collects the popup's item texts in order and casts every component to JMenuItem, so a
     * separator would throw ClassCastException.
     */
    private static java.util.List<String> entries(javax.swing.JPopupMenu menu) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Component c : menu.getComponents()) {
            texts.add(((JMenuItem) c).getText());
        }
        return texts;
    }

    /**
     * Three tasks are posted: two with scheduleType 0 and one with 1. The test expects ids 1, 2
     * and 3 in posting order, with 0 shown as To do, 1 as New and 2 as Pending.
     */
    @Test
    void scheduleMenuMovesATaskAndTheListFollows() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        context.getProject().getConfigHolder().setName("p1");
        // Signs in first so post sends a session token with each request.
        RevisionServiceLocator.getInstance().getSession().signIn(base);
        post("/rest/scrum/projects/p1/tasks", "{\"scheduleType\":0}");
        post("/rest/scrum/projects/p1/tasks", "{\"scheduleType\":0}");
        post("/rest/scrum/projects/p1/tasks", "{\"scheduleType\":1}");
        TasifierPanel panel = openTasks();
        // The list loads in the background, so the test polls for task 2 before it reads the
        // panel.
        waitFor(() -> item(panel, "task 2") != null);
        TaskItemPanel second = item(panel, "task 2");
        assertNotNull(second, "the To do list shows the user's tasks");
        assertEquals(null, item(panel, "task 3"), "a New task is not in To do");

        // a To do task below the top: it can go to the top, to New or to Pending
        javax.swing.JPopupMenu menu = onEdt(() -> menuOf(second).createPopupMenu());
        // Task 2 sits second in To do, so "Move to top" heads the menu; a task already at the top
        // is not offered it.
        assertEquals(java.util.List.of("Move to top", "Move to New", "Move to Pending"), entries(menu));
        // Index 2 is "Move to Pending".
        onEdt(() -> {
            ((JMenuItem) menu.getComponent(2)).doClick();
            return null;
        });
        // the server keeps it as pending, and the list turns to Pending, where it is
        JsonNode tasks = new ObjectMapper().readTree(getJson("/rest/scrum/projects/p1/tasks/assigned"));
        assertEquals(2, tasks.get(2).get("scheduleType").asInt());
        assertEquals(2, tasks.get(2).get("id").asInt());
        // The board switches to Pending, so task 1 disappears while task 2 stays listed.
        waitFor(() -> item(panel, "task 1") == null);
        assertNotNull(item(panel, "task 2"));
        // Component 1 of the board is the task list panel, and its schedule selector is read
        // through the package-visible taskManager field.
        assertEquals(2, ((TaskListPanel) panel.getComponent(1)).taskManager.getTaskList().getScheduleSelector().getSelected());

        // the New task, first of its schedule: "Move to To do (top)" puts it first of To do
        onEdt(() -> {
            ((TaskListPanel) panel.getComponent(1)).taskManager.getTaskList().getScheduleSelector().select((short) 1);
            return null;
        });
        TaskItemPanel third = item(panel, "task 3");
        javax.swing.JPopupMenu newMenu = onEdt(() -> menuOf(third).createPopupMenu());
        // Task 3 is first in New, so the "(top)" variant is offered beside the plain move and the
        // move to Pending.
        assertEquals(java.util.List.of("Move to To do (top)", "Move to To do", "Move to Pending"), entries(newMenu));
        onEdt(() -> {
            ((JMenuItem) newMenu.getComponent(0)).doClick();
            return null;
        });
        tasks = new ObjectMapper().readTree(getJson("/rest/scrum/projects/p1/tasks/assigned"));
        // Putting task 3 at the top of To do makes it the first entry of the listing, with
        // scheduleType 0.
        assertEquals(3, tasks.get(0).get("id").asInt());
        assertEquals(0, tasks.get(0).get("scheduleType").asInt());

        // a task's link shows it on the task page
        Browser browser = browserOf(panel);
        onEdt(() -> {
            ((javax.swing.JButton) item(panel, "task 3").getComponent(0)).doClick();
            return null;
        });
        assertTrue(browser.getURL().endsWith("/tasks/3"), browser.getURL());
    }

    /**
     * Plain GET with the session token header; an error status throws from getInputStream, as in
     * post.
     */
    private String getJson(String path) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestProperty("X-VP-Session-Token", RevisionServiceLocator.getInstance().getSession().getSessionToken());
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Uploads a 20000-byte temporary .png under the name "Orders.png" and checks that the
     * temporary file is deleted, that the server lists the file with its name, length and type,
     * and that the progress dialog closes.
     */
    @Test
    void uploadedFileIsKeptByTheServerAndTheTemporaryCopyDeleted() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        context.getProject().getConfigHolder().setName("p1");
        TasifierPanel panel = openTasks();
        // The temporary name differs from "Orders.png", so the name the server lists can only come
        // from the name argument.
        File file = File.createTempFile("tasifier", ".png");
        Files.write(file.toPath(), new byte[20000]);

        TasifierController.getInstance().uploadFile(1, null, null, null, null, file, "Orders.png", true, true);

        // The upload runs while the test polls; the listing is read only after the file has
        // disappeared.
        waitFor(() -> !file.exists());
        assertFalse(file.exists(), "a file made for the upload is deleted once sent");
        String token = RevisionServiceLocator.getInstance().getSession().getSessionToken();
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/rest/scrum/projects/p1/files").openConnection();
        http.setRequestProperty("X-VP-Session-Token", token);
        JsonNode files;
        try (InputStream in = http.getInputStream()) {
            files = new ObjectMapper().readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A single entry shows the file was stored once, with the given name, all 20000 bytes and
        // the image/png type.
        assertEquals(1, files.size());
        assertEquals("Orders.png", files.get(0).get("name").asText());
        assertEquals(20000, files.get(0).get("length").asLong());
        assertEquals("image/png", files.get(0).get("mimeType").asText());
        // the progress window closes when the upload ends
        waitFor(() -> progressShowing() == null);
        assertEquals(null, progressShowing());
        assertNotNull(panel);
    }

    /**
     * Asks the page's attachDiagram callback for a diagram, answers the chooser with OK, and polls
     * the server's file list until the image of "Orders" arrives.
     */
    @Test
    void attachDiagramUploadsTheDiagramPickedAsAnImage() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setName("p1");
        onEdt(() -> {
            DiagramElement diagram = (DiagramElement) project.getDiagramHolder().createDiagram("BusinessProcessDiagram", "Orders", false, false);
            ChildElement shape = (ChildElement) diagram.createShape("BPTask");
            shape.setModelElement(project.getProjectModel().createModelElement("BPTask", "Pay"));
            shape.setBounds(20, 20, 100, 40);
            diagram.addElement(shape);
            return null;
        });
        Browser browser = browserOf(openTasks());

        // the page asks for a diagram to attach: the user picks "Orders" (the whole diagram)
        SwingUtilities.invokeLater(() -> call(browser, "attachDiagram", 1, true));
        JOptionPane[] chooser = new JOptionPane[1];
        // errorPane matches any dialog built around a JOptionPane, so here it finds the diagram
        // chooser.
        waitFor(() -> (chooser[0] = errorPane()) != null);
        assertNotNull(chooser[0], "the diagrams to attach are offered");
        // Setting the value closes a dialog made from a JOptionPane, the same as a click on OK
        // would.
        SwingUtilities.invokeAndWait(() -> chooser[0].setValue(JOptionPane.OK_OPTION));

        String token = RevisionServiceLocator.getInstance().getSession().getSessionToken();
        JsonNode[] files = new JsonNode[1];
        // The upload finishes in the background, so each poll reads the list again; an exception
        // such as a failed connection counts as not yet.
        waitFor(() -> {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(base + "/rest/scrum/projects/p1/files").openConnection();
                http.setRequestProperty("X-VP-Session-Token", token);
                try (InputStream in = http.getInputStream()) {
                    files[0] = new ObjectMapper().readTree(in);
                }
                return files[0].size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, files[0].size());
        // The stored name is the diagram's name, "Orders", with ".png" added.
        assertEquals("Orders.png", files[0].get(0).get("name").asText());
        assertTrue(files[0].get(0).get("length").asLong() > 0, "the image of the diagram is sent");
    }

    /**
     * A lone To do task is moved to New while the server is stopped; the failure must show a
     * message and leave the To do list selected.
     */
    @Test
    void aMoveTheServerRefusesIsShownAndChangesNothing() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        context.getProject().getConfigHolder().setName("p1");
        RevisionServiceLocator.getInstance().getSession().signIn(base);
        post("/rest/scrum/projects/p1/tasks", "{\"scheduleType\":0}");
        TasifierPanel panel = openTasks();
        waitFor(() -> item(panel, "task 1") != null);
        javax.swing.JPopupMenu menu = onEdt(() -> menuOf(item(panel, "task 1")).createPopupMenu());
        // A lone task is already at the top, so only two entries appear, and index 0 is "Move to
        // New".
        assertEquals(java.util.List.of("Move to New", "Move to Pending"), entries(menu), "a lone task at the top is not offered the top");
        server.stop();
        // Posted without waiting, because the click ends in a modal message on the event thread.
        SwingUtilities.invokeLater(() -> ((JMenuItem) menu.getComponent(0)).doClick());
        JOptionPane[] message = new JOptionPane[1];
        waitFor(() -> (message[0] = errorPane()) != null);
        assertNotNull(message[0], "the refusal is shown");
        SwingUtilities.invokeAndWait(() -> message[0].setValue(JOptionPane.OK_OPTION));
        // Selector value 0 means the board stayed on To do after the failed move.
        assertEquals(0, ((TaskListPanel) panel.getComponent(1)).taskManager.getTaskList().getScheduleSelector().getSelected());
        // A fresh server on a new port gives teardown a running server to stop.
        server = new TeamServer(0);
        server.start();
    }

    /**
     * Returns the first showing JDialog titled "Upload attachment", or null when none is showing.
     */
    private static JDialog progressShowing() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && "Upload attachment".equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * With the preference cleared before start, Tasks... must show "Not signed in to the team
     * server." and open no board.
     */
    @Test
    void withoutTheServerTheBoardIsRefused() throws Exception {
        DiagramPreferences.teamServer = null;
        context = onEdt(() -> Workbench.start(new String[0]));
        // The same click loop as openTasks, but without polling for the board, because none should
        // appear.
        onEdt(() -> {
            for (Component item : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (item instanceof JMenuItem && "Tasks...".equals(item.getName())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
        JOptionPane[] error = new JOptionPane[1];
        waitFor(() -> (error[0] = errorPane()) != null);
        assertNotNull(error[0]);
        assertEquals("Not signed in to the team server.", error[0].getMessage());
        assertEquals(null, shown());
        // OK closes the message so teardown finds no modal dialog left open.
        SwingUtilities.invokeAndWait(() -> error[0].setValue(JOptionPane.OK_OPTION));
    }

    /**
     * Returns the option pane of the first showing JDialog whose content pane starts with a
     * JOptionPane, whatever kind of message it holds; null when there is none.
     */
    private static JOptionPane errorPane() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        return null;
    }
}
