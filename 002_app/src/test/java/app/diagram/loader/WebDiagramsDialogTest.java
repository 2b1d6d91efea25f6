/*
 * Drives the workbench's Web Diagrams dialog end to end against a TeamServer started fresh for
 * each test on a local port. startServer points DiagramPreferences.teamServer at the server, and
 * call() sends plain HTTP requests carrying the test's own session token to seed diagrams. Each
 * test then clicks menu items and buttons on the event thread and polls Swing's window list until
 * the expected dialogs, option panes, editors and list sizes appear. The fields hold per-test
 * state: the server, its base URL, the session token and the started workbench. stop() resets the
 * static preference and the shared session and disposes every window, so nothing carries into the
 * next test.
 */
package app.diagram.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.chooser.ProjectContext;
import app.diagram.Diagram;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import teamserver.TeamServer;

import static app.chooser.OnEdt.afterTask;
import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;

/**
 * Project > Web Diagrams... of the workbench against the team-server stand-in (the setting
 * workbench.teamServer names it): signed in, the dialog lists the project's web diagrams, imports
 * the selected one into the project (brought up in front) and deletes one from the server.
 */
class WebDiagramsDialogTest {

    /**
     * A business process model with pool P1 (cell 3, 400 wide) and tasks S1 "Pay" and S2 "Ship"
     * (cells 2 and 4, each 120 wide), both with cell 3 as parent, plus flow E1 (cell 5) from cell
     * 2 to cell 4. The vpId D1 is the id the tests use to find the diagram after import. The
     * widths and parent links are the values the import assertions check.
     */
    private static final String XML = "<mxGraphModel vpId=\"D1\" diagramType=\"BusinessProcessDiagram\"><root>"
            + "<mxCell id=\"0\"/>"
            + "<UserObject vpId=\"P1\" modelVpId=\"M0\" label=\"Warehouse\"><mxCell id=\"3\" vertex=\"1\" style=\"shape=BPPool\">"
            + "<mxGeometry x=\"0\" y=\"0\" width=\"400\" height=\"200\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"S1\" modelVpId=\"M1\" label=\"Pay\" type=\"User\">"
            + "<mxCell id=\"2\" vertex=\"1\" parent=\"3\" style=\"shape=BPTask\">"
            + "<mxGeometry x=\"10\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"S2\" modelVpId=\"M2\" label=\"Ship\"><mxCell id=\"4\" vertex=\"1\" parent=\"3\" style=\"shape=BPTask\">"
            + "<mxGeometry x=\"250\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"E1\" modelVpId=\"M3\" label=\"\"><mxCell id=\"5\" edge=\"1\" parent=\"3\" source=\"2\" target=\"4\" "
            + "style=\"shape=BPSequenceFlow\"><mxGeometry relative=\"1\" as=\"geometry\"/></mxCell></UserObject>"
            + "</root></mxGraphModel>";

    /**
     * Reads the server's JSON replies and writes the JSON bodies of the POST requests.
     */
    private final ObjectMapper json = new ObjectMapper();
    private TeamServer server;
    private String base;
    private String token;

    /**
     * Set by each test from Workbench.start; openMenuItem reads the main window from it, so a test
     * must assign it before opening any menu.
     */
    private ProjectContext context;

    @BeforeEach
    void startServer() throws Exception {
        // Built with 0, and base is derived afterwards from the port the server reports, so no
        // test depends on a fixed port number.
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        // A static setting the workbench reads to find the server; the refused-list test clears it
        // again before starting the workbench.
        DiagramPreferences.teamServer = base;
    }

    @AfterEach
    void stop() {
        // Static preferences, the shared revision session and open windows outlive a single test.
        // They are cleared here so that showing() and confirmPane() in the next test cannot pick
        // up a stale dialog.
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        server.stop();
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Sends one request and returns the response body decoded as UTF-8. With a body, it enables
     * output and writes the body before reading the reply. HttpURLConnection.getInputStream throws
     * on an error status, so a rejected request fails the test instead of returning an error page.
     */
    private String call(String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base + path).openConnection();
        http.setRequestMethod(method);
        // Until webDiagramsProject sets the token, requests go out without a session header; the
        // init request itself is sent that way.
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

    /** A session of the test's own on the server, and the number of the team project p1's web diagrams. */
    private int webDiagramsProject() throws Exception {
        // The sessionId from init becomes the token for every later call. initVp for team project
        // p1 returns the number that the diagram paths use.
        token = json.readTree(call("GET", "/rest/scrum/client/init", null)).get("sessionId").asText();
        return json.readTree(call("GET", "/rest/diagrams/projects/p1/initVp", null)).asInt();
    }

    /**
     * Every diagram gets the same 40-by-30 SVG thumbnail. That is why the first test expects a
     * cached icon 40 pixels wide once the real thumbnail replaces the placeholder.
     */
    private void post(int projectNumber, String name, String type, String content) throws Exception {
        call("POST", "/rest/diagrams/projects/" + projectNumber + "/diagrams",
                json.writeValueAsString(java.util.Map.of("name", name, "type", type, "content", content,
                        "thumbnail", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"30\"><rect width=\"40\" height=\"30\" fill=\"red\"/></svg>")));
    }

    /**
     * The menu click is queued asynchronously, then the test polls for a showing dialog that
     * contains a WebDiagramsDialog. If none turns up by the time the wait ends, the assertion
     * fails with a readable message.
     */
    private WebDiagramsDialog openDialog() throws Exception {
        openMenuItem();
        // A one-element array lets the polling lambda hand its result back to this method.
        WebDiagramsDialog[] found = new WebDiagramsDialog[1];
        waitFor(() -> (found[0] = showing()) != null);
        assertNotNull(found[0], "the Web Diagrams dialog shows");
        return found[0];
    }

    private void openMenuItem() throws Exception {
        openMenuItem("Web Diagrams...");
    }

    private void openMenuItem(String name) throws Exception {
        // Queued with invokeLater rather than invokeAndWait, so the test thread stays free to poll
        // even if the item opens a dialog that holds the event handler until it closes. It matches
        // items by component name, not by visible text, and only in the first menu of the main
        // window's menu bar.
        SwingUtilities.invokeLater(() -> {
            for (java.awt.Component item : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (item instanceof javax.swing.JMenuItem && name.equals(item.getName())) {
                    ((javax.swing.JMenuItem) item).doClick();
                }
            }
        });
    }

    /**
     * Checks only showing JDialogs, searching each content pane for a WebDiagramsDialog. It
     * returns null when none is found, which the refused-list test asserts.
     */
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

    /**
     * A depth-first search that keeps looking after a hit, so a later match in traversal order
     * overwrites an earlier one in out[0].
     */
    private static void find(java.awt.Container c, WebDiagramsDialog[] out) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof WebDiagramsDialog) {
                out[0] = (WebDiagramsDialog) child;
            } else if (child instanceof java.awt.Container) {
                find((java.awt.Container) child, out);
            }
        }
    }

    /**
     * A linear search of the list model by diagram name. It returns -1 when the name is absent,
     * which the delete step asserts for Returns once it is removed.
     */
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
        // The workbench is started on the event thread, and its context is kept in the field for
        // the menu helpers.
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        // the project as the team server knows it: its team project id
        project.getConfigHolder().setName("p1");
        // two web diagrams on the server, posted in a session of the test's own
        int number = webDiagramsProject();
        // Orders and Returns are business process diagrams, the type the list shows, so these two
        // become its rows.
        post(number, "Orders", "BusinessProcessDiagram", XML);
        post(number, "Returns", "BusinessProcessDiagram", "<mxGraphModel/>");
        // types the list does not take are named under it, sorted
        post(number, "Model", "UseCaseDiagram", "<mxGraphModel/>");
        post(number, "Classes", "ClassDiagram", "<mxGraphModel/>");

        WebDiagramsDialog listed = openDialog();
        // the menu signed the user in: a session of the stand-in's own
        assertNotNull(RevisionServiceLocator.getInstance().getSession().getSessionToken());
        // Four diagrams were posted, but only the two business process diagrams are listed.
        waitFor(() -> listed.list.getModel().getSize() == 2);
        assertEquals(2, listed.list.getModel().getSize());
        com.jidesoft.swing.MultilineLabel[] message = new com.jidesoft.swing.MultilineLabel[1];
        // The label may exist but still be blank while the list loads, so the wait also requires
        // non-empty text. The expected message names the two left-out types in alphabetical order,
        // Class Diagram before Use Case Diagram, even though the use case diagram was posted
        // first.
        waitFor(() -> (message[0] = label(listed)) != null && !message[0].getText().isEmpty());
        assertEquals("Class Diagram and Use Case Diagram cannot be imported.", message[0].getText());
        // each row shows the diagram's thumbnail, fetched from the server in place of the placeholder
        int orders = ((DiagramListModel) listed.list.getModel()).getDiagramAt(indexOf(listed, "Orders")).getId();
        // The wait ends only when the cached icon is neither missing nor the placeholder, meaning
        // the thumbnail came back from the server.
        waitFor(() -> listed.list.getCachedIcon(orders) != null && listed.list.getCachedIcon(orders) != app.icons.Icons.PLACEHOLDER);
        assertEquals(40, listed.list.getCachedIcon(orders).getIconWidth());

        // Import: the selected diagram becomes a diagram of the project, brought up in front.
        SwingUtilities.invokeAndWait(() -> {
            listed.list.setSelectedIndex(indexOf(listed, "Orders"));
            listed.onImport();
        });
        // The diagram is found under the vpId D1 taken from the XML, while its name comes from the
        // list entry Orders.
        Diagram imported = project.getDiagramSet().getDiagram("D1");
        assertNotNull(imported);
        assertEquals("Orders", imported.getName());
        waitFor(() -> project.getDiagramSet().getActiveDiagram() == imported);
        assertSame(imported, project.getDiagramSet().getActiveDiagram());
        // each shape keeps its geometry's width, and the task lies in the pool that holds it
        app.diagram.DiagramElement2 pay = imported.getElementById("S1"), pool = imported.getElementById("P1");
        // The widths come from each cell's mxGeometry. Pay's owner is the pool because cell 2's
        // parent is cell 3, and the pool has no parent attribute, so its owner is null.
        assertEquals(120, pay.getWidth());
        assertEquals(400, pool.getWidth());
        assertSame(pool, pay.getOwner());
        assertEquals(null, pool.getOwner());
        // the window draws the flow between the two tasks over the pool that holds them
        waitFor(() -> editorOf(imported) != null);
        app.priromex.DiagramEditor editor = onEdt(() -> editorOf(imported));
        assertNotNull(editor);
        // In Swing a lower z-order index is painted later, on top. So flow E1 having a smaller
        // index than pool P1 means the flow is drawn over the pool.
        assertTrue(onEdt(() -> editor.getComponentZOrder(editor.figureOf(imported.getElementById("E1")))
                < editor.getComponentZOrder(editor.figureOf(pool))), "the flow is drawn over the pool");

        // Delete, confirmed: the diagram is gone from the server and from the list.
        WebDiagramsDialog again = openDialog();
        waitFor(() -> again.list.getModel().getSize() == 2);
        // Queued with invokeLater so that, if the confirmation is modal, it does not block this
        // thread. The test finds the confirmation pane from its own thread below.
        SwingUtilities.invokeLater(() -> {
            again.list.setSelectedIndex(indexOf(again, "Returns"));
            again.onDelete();
        });
        JOptionPane[] confirm = new JOptionPane[1];
        waitFor(() -> (confirm[0] = confirmPane()) != null);
        assertNotNull(confirm[0], "the deletion is confirmed first");
        // Setting the pane's value closes the dialog the same way pressing Yes does, and hands
        // that answer to the code waiting on it.
        SwingUtilities.invokeAndWait(() -> confirm[0].setValue(JOptionPane.YES_OPTION));
        waitFor(() -> again.list.getModel().getSize() == 1);
        assertEquals(1, again.list.getModel().getSize());
        assertEquals(-1, indexOf(again, "Returns"));
        // Three diagrams remain on the server: the four posted minus Returns. Orders stays even
        // though it was imported.
        String left = call("GET", "/rest/diagrams/projects/" + number + "/diagrams", null);
        assertEquals(3, json.readTree(left).size());
        assertFalse(left.contains("\"Returns\""), left);
    }

    /**
     * Checks every window, showing or not, and returns the first editor found whose diagram is
     * this very instance (compared by identity) and which is itself showing.
     */
    private static app.priromex.DiagramEditor editorOf(Diagram diagram) {
        for (Window w : Window.getWindows()) {
            app.priromex.DiagramEditor[] found = {null};
            findEditor(w, diagram, found);
            if (found[0] != null) {
                return found[0];
            }
        }
        return null;
    }

    private static void findEditor(java.awt.Container c, Diagram diagram, app.priromex.DiagramEditor[] out) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof app.priromex.DiagramEditor && ((app.priromex.DiagramEditor) child).getDiagram() == diagram && child.isShowing()) {
                out[0] = (app.priromex.DiagramEditor) child;
            } else if (child instanceof java.awt.Container) {
                findEditor((java.awt.Container) child, diagram, out);
            }
        }
    }

    /**
     * Returns the first MultilineLabel in depth-first order, or null if the container holds none.
     */
    private static com.jidesoft.swing.MultilineLabel label(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof com.jidesoft.swing.MultilineLabel) {
                return (com.jidesoft.swing.MultilineLabel) child;
            }
            if (child instanceof java.awt.Container && label((java.awt.Container) child) != null) {
                return label((java.awt.Container) child);
            }
        }
        return null;
    }

    /**
     * A project checked out on the start page, a grid open (the Model tree's right click on an
     * imported task), then a larger web diagram imported: the import changes the model on the
     * event thread, where the grid reads it again, and the grid lists the new tasks.
     */
    @Test
    void anImportWhileAGridIsOpenChangesTheModelOnTheEventThread() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // The Login button sits in the desktop's selected internal frame. It is clicked later,
        // from the event queue, so the input pane it opens does not block this thread.
        JButton login = onEdt(() -> app.chooser.Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), JButton.class, "Login"));
        SwingUtilities.invokeLater(login::doClick);
        waitFor(() -> confirmPane() != null);
        onEdt(() -> {
            // Entering p1 in the prompt selects the same team project the diagrams are posted to.
            confirmPane().setInputValue("p1");
            confirmPane().setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
        int number = webDiagramsProject();
        post(number, "Orders", "BusinessProcessDiagram", XML);
        // Sixty tasks, T0 to T59 with cell ids 1 to 60, each 90 wide with x stepping by 10 (0, 10,
        // ... 590). Under vpId D2 this forms a second, larger diagram.
        StringBuilder many = new StringBuilder("<mxGraphModel vpId=\"D2\" diagramType=\"BusinessProcessDiagram\"><root><mxCell id=\"0\"/>");
        for (int i = 0; i < 60; i++) {
            many.append("<UserObject vpId=\"T" + i + "\" modelVpId=\"N" + i + "\" label=\"Task " + i + "\"><mxCell id=\"" + (i + 1)
                    + "\" vertex=\"1\" style=\"shape=BPTask\"><mxGeometry x=\"" + i * 10 + "\" y=\"0\" width=\"90\" height=\"50\" as=\"geometry\"/></mxCell></UserObject>");
        }
        post(number, "Many", "BusinessProcessDiagram", many.append("</root></mxGraphModel>").toString());
        Project project = context.getProject();
        // Orders is imported first so that its task Pay exists in the model tree before the grid
        // is opened.
        importFromDialog("Orders");
        afterTask(() -> project.getDiagramSet().getDiagram("D1") != null);

        // Project > Explorers... > Model, the right mouse button on the task "Pay": its grid opens
        openMenuItem("Explorers...");
        waitFor(() -> confirmPane() != null);
        onEdt(() -> {
            confirmPane().setInputValue("Model");
            confirmPane().setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
        app.modeltree.ModelTree tree = onEdt(() -> context.getMainWindow().getModelExplorer().getTree());
        onEdt(() -> {
            // Walks every node depth-first and sends a right-button press, flagged as a popup
            // trigger, 2 pixels inside the row of the node whose element is named Pay. Nodes whose
            // user object is not an ExplorerNode are skipped.
            javax.swing.tree.DefaultMutableTreeNode root = (javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot();
            for (java.util.Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
                javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) nodes.nextElement();
                Object element = node.getUserObject() instanceof app.explorer.ExplorerNode ? ((app.explorer.ExplorerNode) node.getUserObject()).getElement() : null;
                if (element != null && "Pay".equals(((app.workitem.transit.ModelElement2) element).getName())) {
                    javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(node.getPath());
                    tree.scrollPathToVisible(path);
                    java.awt.Rectangle at = tree.getPathBounds(path);
                    tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
                }
            }
            return null;
        });
        onEdt(() -> {
            // Dismisses any popup menu still open after the right click, so it cannot cover the
            // grid or catch later clicks.
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
        // The grid is looked for in the desktop's selected internal frame, where the right click
        // is expected to have opened it.
        app.filter.GridPanel grid = onEdt(() -> app.chooser.Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), app.filter.GridPanel.class));
        assertTrue(grid != null && onEdt(grid::isShowing), "the task's grid is open");

        // A thread-safe set, because the listener can be called from any thread. It collects the
        // names of threads other than the event thread that report a model change.
        java.util.Set<String> offThread = new java.util.concurrent.CopyOnWriteArraySet<>();
        project.getProjectModel().addListener(model -> {
            if (!SwingUtilities.isEventDispatchThread()) {
                offThread.add(Thread.currentThread().getName());
            }
        });
        importFromDialog("Many");
        afterTask(() -> project.getDiagramSet().getDiagram("D2") != null);
        // An empty set means every model change during the second import was reported on the event
        // thread.
        assertEquals(java.util.Set.of(), offThread, "the model changed off the event thread");
        // 62 rows: the 60 tasks of Many plus the two tasks, Pay and Ship, from Orders.
        waitFor(() -> grid.getTable().getRowCount() == 62);
        assertEquals(62, onEdt(() -> grid.getTable().getRowCount()), "the grid lists the imported tasks");
    }

    /**
     * A second version of a web diagram imported while its window is open: the
     * window draws the tasks and the flow over their pool, as the diagram reopened does.
     */
    @Test
    void aDiagramImportedAgainIntoItsOpenWindowDrawsItsTasksAndFlowOverThePool() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setName("p1");
        int number = webDiagramsProject();
        post(number, "Orders", "BusinessProcessDiagram", XML);
        // The same XML with only Pay's label changed, so both list entries carry diagram id D1 and
        // the second import lands on the diagram that is already open.
        post(number, "Orders v2", "BusinessProcessDiagram", XML.replace("label=\"Pay\"", "label=\"Pay now\""));
        importFromDialog("Orders");
        // The wait covers both the import and the opening of the diagram's editor, so the second
        // import hits an open window.
        afterTask(() -> project.getDiagramSet().getDiagram("D1") != null && editorOf(project.getDiagramSet().getDiagram("D1")) != null);
        Diagram imported = project.getDiagramSet().getDiagram("D1");
        importFromDialog("Orders v2");
        // The diagram takes the list entry's name, so its name changing to Orders v2 shows that
        // the second import has been applied.
        afterTask(() -> "Orders v2".equals(imported.getName()));
        app.priromex.DiagramEditor editor = onEdt(() -> editorOf(imported));
        // Both tasks and the flow must each have a lower z-order index than pool P1, which means
        // they are painted over it.
        for (String id : new String[] {"S1", "S2", "E1"}) {
            assertTrue(onEdt(() -> editor.getComponentZOrder(editor.figureOf(imported.getElementById(id)))
                    < editor.getComponentZOrder(editor.figureOf(imported.getElementById("P1")))), id + " is drawn over the pool");
        }
    }

    /**
     * The open dialog's list loaded again, off the event thread as its loader does, after one more
     * diagram was posted: each diagram is listed once, sorted by name.
     */
    @Test
    void theListLoadedAgainHoldsEachDiagramOnceSortedByName() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        context.getProject().getConfigHolder().setName("p1");
        int number = webDiagramsProject();
        post(number, "Returns", "BusinessProcessDiagram", "<mxGraphModel/>");
        post(number, "Orders", "BusinessProcessDiagram", XML);
        WebDiagramsDialog listed = openDialog();
        waitFor(() -> listed.list.getModel().getSize() == 2);
        // Posted after the list has loaded, so only a reload can show Invoices.
        post(number, "Invoices", "BusinessProcessDiagram", "<mxGraphModel/>");

        // refresh is called from the test thread, not the event thread. The empty invokeAndWait
        // then returns only after events queued before it have run on the event thread.
        listed.list.refresh();
        SwingUtilities.invokeAndWait(() -> { });
        // Three names, each listed once and in alphabetical order, even though they were posted as
        // Returns, Orders, Invoices.
        assertEquals(java.util.List.of("Invoices", "Orders", "Returns"), onEdt(() -> {
            java.util.List<String> names = new java.util.ArrayList<>();
            DiagramListModel model = (DiagramListModel) listed.list.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                names.add(model.getDiagramAt(i).getName());
            }
            return names;
        }));
    }

    /** Project > Web Diagrams..., the diagram selected and Import pressed. */
    private void importFromDialog(String name) throws Exception {
        // Waits until the named diagram is listed, selects it on the event thread, then queues the
        // Import click without waiting. Callers poll for the import's effect themselves.
        WebDiagramsDialog dialog = openDialog();
        waitFor(() -> indexOf(dialog, name) >= 0);
        onEdt(() -> {
            dialog.list.setSelectedIndex(indexOf(dialog, name));
            return null;
        });
        JButton importButton = onEdt(() -> app.chooser.Components.find(dialog, JButton.class, "Import"));
        SwingUtilities.invokeLater(importButton::doClick);
    }

    @Test
    void withoutTheServerSettingTheListIsRefused() throws Exception {
        // Cleared before the workbench starts, so the menu has no server to list diagrams from.
        DiagramPreferences.teamServer = null;
        context = onEdt(() -> Workbench.start(new String[0]));
        context.getProject().getConfigHolder().setName("p1");
        openMenuItem();
        JOptionPane[] error = new JOptionPane[1];
        waitFor(() -> (error[0] = confirmPane()) != null);
        assertNotNull(error[0]);
        // The refusal comes as an option pane with this exact message, and no Web Diagrams dialog
        // is showing at the same time.
        assertEquals("Cannot list web diagrams from teamwork project that is not trunk.", error[0].getMessage());
        assertEquals(null, showing());
        // Answering the message closes it, so the test ends without a pane still showing.
        SwingUtilities.invokeAndWait(() -> error[0].setValue(JOptionPane.OK_OPTION));
    }

    /**
     * Returns the first showing JDialog whose content pane has a JOptionPane as its first
     * component, which is how dialogs built from an option pane are laid out. The tests use it
     * alike for confirmations, input prompts and messages.
     */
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
