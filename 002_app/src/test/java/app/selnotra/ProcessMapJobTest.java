/*
 * Drives the whole workbench through Swing against a TeamServer started on a free local port, and
 * checks that Project > Process Maps builds its tree from maps fetched from that server. online()
 * starts the server, points DiagramPreferences.teamServer at it, starts the workbench and clicks
 * the start page's Login, answering the input dialog through answer(). Each test then opens the
 * Process Maps window through menuItem and reads its JTree. Maps are created, renamed or deleted
 * on the server directly over HTTP (postMap, send) with the session's token, so the app sees them
 * only by fetching. close() resets the static state every test touches, stops the server and
 * disposes all windows, so the tests do not depend on their order.
 */
package app.selnotra;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.event.InputEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.awt.Container;
import java.awt.Window;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.shared.processmap.PmProcessMapCellDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapColumnDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapRowDTO;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.dnd.ElementIdsTransferable;
import app.diagram.ProcessMapDiagram;
import app.lantevo.ProcessNode;
import app.modelmenu.ElementItem;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import teamserver.TeamServer;

/**
 * Project > Process Maps on an online project: a map node lists the phases (columns), then the
 * groups (rows) of the process map the team server keeps (SelnoTra fetches it), and in each the
 * project's process steps that the map's cells place there; a step dragged out of the tree carries
 * its element id (app.lantevo).
 */
class ProcessMapJobTest {

    /**
     * Set by online(); the helpers reach the main window, its menus and the project through it.
     */
    private ProjectContext context;
    /**
     * Null until online() runs; close() stops it only when set, so a test that fails earlier still
     * cleans up.
     */
    private TeamServer server;

    @AfterEach
    void close() throws Exception {
        // Static state outlives a test: the application context is reset, then the server URL is
        // cleared so the next workbench is not pointed at a stopped server.
        ApplicationContext.getInstance().reset();
        DiagramPreferences.teamServer = null;
        // Both ViewDiagram sources are switched to null; online() waits on isConnected(UeXceler),
        // so no source set by this test's login is kept for the next.
        app.actions.ActionManager.getInstance().switchSource(app.actions.ViewDiagram.UeXceler, null);
        app.actions.ActionManager.getInstance().switchSource(app.actions.ViewDiagram.JIT, null);
        // The shared session holds the token that send and postMap put in their requests; it is
        // reset here with the rest of the static state.
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        if (server != null) {
            server.stop();
        }
        // Every window is disposed on the event thread, including the main window and any dialog
        // answer() left, so later tests find only their own windows.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** The workbench started, its project checked out on the team server stand-in by the start page's Login (a project id), so online. */
    private Project online() throws Exception {
        // Port 0 lets the server take a free port; getPort() gives the one it bound, and the URL
        // is set before Workbench.start so the started workbench reads it.
        server = new TeamServer(0);
        server.start();
        DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        // Right after start the selected internal frame is the start page, searched for the button
        // labelled Login.
        javax.swing.JButton login = onEdt(() -> app.chooser.Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), javax.swing.JButton.class, "Login"));
        // invokeLater rather than onEdt: the click shows a modal input dialog, and doClick would
        // not return until it closed, so the test thread must stay free to answer it.
        SwingUtilities.invokeLater(login::doClick);
        answer("tw-1");
        // Polls until both online flags and the UeXceler connection report true, instead of
        // sleeping for a fixed time after the login.
        app.chooser.OnEdt.waitFor(() -> project.isOnline() && project.isOnline2() && app.actions.ActionManager.getInstance().isConnected(app.actions.ViewDiagram.UeXceler));
        return project;
    }

    /** The input dialog, once shown, answered with the text and OK. */
    private static void answer(String text) throws Exception {
        // One-element array, so the polling lambda can hand out the dialog it found.
        javax.swing.JDialog[] asked = new javax.swing.JDialog[1];
        // A showing JDialog whose option pane still holds UNINITIALIZED_VALUE has not been
        // answered yet; a dialog already answered but still closing is skipped.
        app.chooser.OnEdt.waitFor(() -> (asked[0] = (javax.swing.JDialog) java.util.Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof javax.swing.JDialog && w.isShowing() && first((javax.swing.JDialog) w, javax.swing.JOptionPane.class)
                        .getValue() == javax.swing.JOptionPane.UNINITIALIZED_VALUE).findFirst().orElse(null)) != null);
        onEdt(() -> {
            // first() searches the dialog's content pane depth first for its option pane.
            javax.swing.JOptionPane pane = first(asked[0].getContentPane(), javax.swing.JOptionPane.class);
            // The input value is set before the value: setting the value to OK_OPTION is what
            // closes the dialog, after which the input is read.
            pane.setInputValue(text);
            pane.setValue(javax.swing.JOptionPane.OK_OPTION);
            return null;
        });
    }

    @Test
    void aNewJitProcessIsListedAndReloadFetchesItsMapAgainTillTheServerDropsIt() throws Exception {
        Project project = online();
        // Teamwork > New JIT Process..., named "Release"
        SwingUtilities.invokeLater(() -> menuItem(context.getMainWindow().getJMenuBar(), "New JIT Process...").doClick());
        answer("Release");
        // Filled inside the wait; the wait also needs getMapId() > 0, so the test goes on only
        // once the diagram has a map id to address on the server.
        app.diagram.Diagram[] made = new app.diagram.Diagram[1];
        app.chooser.OnEdt.waitFor(() -> (made[0] = project.getDiagramSet().getDiagramByName("Release")) != null && ((ProcessMapDiagram) made[0]).getMapId() > 0);
        int mapId = ((ProcessMapDiagram) made[0]).getMapId();

        // Project > Process Maps lists its map
        onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), "Process Maps").doClick();
            return null;
        });
        // The frame selected after the menu click is the Process Maps window.
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        JTree tree = onEdt(() -> first(window, JTree.class));
        // Release is the only process map diagram here, so the root's first child is its map node.
        ProcessNode node = (ProcessNode) tree.getModel().getChild(tree.getModel().getRoot(), 0);
        // The new map has no phases, so its node has no children.
        assertEquals(0, onEdt(() -> tree.getModel().getChildCount(node)));
        assertEquals("Release", node.processMap.getName());

        // renamed on the server, the map is fetched again by the reload button; dropped there, it shows no phases
        send("PUT", mapId + "/name", "\"Release 2\"");
        // the tool bar's button after Layout (its filter icon)
        javax.swing.AbstractButton reload = onEdt(() -> {
            tree.setSelectionRow(0);
            // The reload button is the last component of the tool bar that holds the button with
            // tooltip Layout, found by that tooltip rather than by a fixed position.
            Container bar = layoutButton(window).getParent();
            return (javax.swing.AbstractButton) bar.getComponent(bar.getComponentCount() - 1);
        });
        // onEdt returns only after doClick's listeners have run on the event thread, so the
        // renderer below sees the reloaded node.
        onEdt(() -> {
            reload.doClick();
            return tree.getModel().getChildCount(node);
        });
        // the row shows the new name whole
        javax.swing.JLabel shown = onEdt(() -> (javax.swing.JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, true, true, false, 0, false));
        assertEquals("Release 2", shown.getText());
        // The row is as wide as the label prefers for the new name, so the longer name is not cut
        // to a width kept from the old one.
        assertEquals(shown.getPreferredSize().width, onEdt(() -> tree.getRowBounds(0).width));
        // Once the server no longer has the map, a reload leaves the node with no phases.
        send("DELETE", String.valueOf(mapId), null);
        assertEquals(0, onEdt(() -> {
            reload.doClick();
            return tree.getModel().getChildCount(node);
        }));
    }

    /**
     * Depth first search for the component whose tooltip is Layout; returns null when none is
     * found.
     */
    private static Component layoutButton(Container c) {
        for (Component child : c.getComponents()) {
            Component found = child instanceof javax.swing.JComponent && "Layout".equals(((javax.swing.JComponent) child).getToolTipText())
                    ? child : child instanceof Container ? layoutButton((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A request to the stand-in's process map path, in the signed-in session. */
    private static void send(String method, String path, String body) throws Exception {
        // Paths are relative to the process-map endpoint, e.g. PUT "<id>/name" with a JSON string
        // body, or DELETE "<id>" with none.
        HttpURLConnection http = (HttpURLConnection) new URL(DiagramPreferences.teamServer + "/rest/scrum/process-map/" + path).openConnection();
        http.setRequestMethod(method);
        // The signed-in session's token goes in this header, as in postMap.
        http.setRequestProperty("X-VP-Session-Token", RevisionServiceLocator.getInstance().getSession().getSessionToken());
        // A null body writes no output, as for DELETE; setDoOutput must be called before
        // getOutputStream.
        if (body != null) {
            http.setDoOutput(true);
            http.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request; both uses expect 204, no content.
        assertEquals(204, http.getResponseCode());
    }

    @Test
    void aMapNodeShowsTheServersPhasesGroupsAndStepsAndAStepDragsOutAsItsId() throws Exception {
        Project project = online();
        // The step is created in the project's own model, so the server cell can name it by its
        // id.
        ModelElement2 scope = onEdt(() -> project.getProjectModel().createModelElement("EAProcessStep", "Scope"));
        // The map is posted to the server first; setProcessMapId then ties the new diagram to its
        // id.
        int mapId = postMap(scope.getId());
        onEdt(() -> {
            ProcessMapDiagram map = (ProcessMapDiagram) project.getDiagramSet()
                    .createDiagram(ProcessMapDiagram.DIAGRAM_TYPE_NAME, "Release", false, false);
            map.setProcessMapId(mapId);
            // Opened in the same event thread task, after the diagram is tied to the map.
            menuItem(context.getMainWindow().getJMenuBar(), "Process Maps").doClick();
            return null;
        });
        JTree tree = onEdt(() -> first(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), JTree.class));
        TreeModel model = tree.getModel();
        ProcessNode node = (ProcessNode) model.getChild(model.getRoot(), 0);

        // Two columns, Plan and Build, give the map node two phase children.
        assertEquals(2, onEdt(() -> model.getChildCount(node)), "a phase a node");
        Object plan = model.getChild(node, 0);
        // Phases come in column order, each holding the map's groups as children.
        assertEquals("Plan", ((DefaultMutableTreeNode) plan).getUserObject().toString());
        Object team = model.getChild(plan, 0);
        assertEquals("Team", ((DefaultMutableTreeNode) team).getUserObject().toString());
        assertEquals(1, model.getChildCount(team));
        // The cell at column 1, row 5 places the step under Plan > Team, as an ElementItem
        // wrapping the project's own element.
        assertEquals(scope, ((ElementItem) ((DefaultMutableTreeNode) model.getChild(team, 0)).getUserObject()).element);
        // Build holds the same group Team but no cell, so its group has no steps.
        assertEquals(0, model.getChildCount(model.getChild(model.getChild(node, 1), 0)), "no step in the other phase");

        // the step dragged out of the tree (app.lantevo.TreeDragSource) carries its id
        DefaultMutableTreeNode step = (DefaultMutableTreeNode) model.getChild(team, 0);
        // The screen point of the step row's centre, where the Robot presses.
        Point start = onEdt(() -> {
            // the window and the tree's frame in the screen's top left corner, where the mouse reaches
            // (moved off it first: on an X server with no window manager the toolkit may take the
            // window for placed at 0,0 where it is not, and would send no move)
            context.getMainWindow().setLocation(1, 1);
            context.getMainWindow().setLocation(0, 0);
            context.getMainWindow().getDesktop().getSelectedFrame().setLocation(0, 0);
            // The full path from root to step; expanding its parent makes the step row shown, so
            // getPathBounds returns its bounds.
            TreePath path = new TreePath(new Object[] {model.getRoot(), node, plan, team, step});
            tree.expandPath(path.getParentPath());
            tree.scrollPathToVisible(path);
            Rectangle bounds = tree.getPathBounds(path);
            Point p = new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
            // Robot works in screen coordinates, so the centre is converted from the tree's.
            SwingUtilities.convertPointToScreen(p, tree);
            return p;
        });
        // Completed by dragDropEnd with the transferable the drag carried.
        CompletableFuture<Transferable> dragged = new CompletableFuture<>();
        // The drag recognizer is among the tree's mouse listeners; the listener is added to its
        // DragSource, so the end of the drag is seen wherever the drop falls.
        for (java.awt.event.MouseListener l : tree.getMouseListeners()) {
            if (l instanceof DragGestureRecognizer) {
                ((DragGestureRecognizer) l).getDragSource().addDragSourceListener(new DragSourceAdapter() {
                    @Override
                    public void dragDropEnd(DragSourceDropEvent e) {
                        dragged.complete(e.getDragSourceContext().getTransferable());
                    }
                });
            }
        }
        Robot robot = new Robot();
        // A 30 ms pause after each Robot event lets the toolkit deliver it before the next.
        robot.setAutoDelay(30);
        robot.mouseMove(start.x, start.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Ten moves of 3 by 2 pixels take the pressed mouse 30 by 20 pixels away in small steps,
        // so the recognizer sees motion after the press.
        for (int i = 1; i <= 10; i++) {
            robot.mouseMove(start.x + 3 * i, start.y + 2 * i);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // get waits at most 10 seconds for the drag's end; the flavor holds the ids as a String
        // array, here only the step's.
        assertArrayEquals(new String[] {scope.getId()},
                (String[]) dragged.get(10, TimeUnit.SECONDS).getTransferData(ElementIdsTransferable.ELEMENT_IDS_FLAVOR));
    }

    /** A process map of two phases and one group, the step placed in the first phase, kept on the server. */
    private int postMap(String stepId) throws Exception {
        // Columns get ids 1 and 2 and the row id 5; the one cell joins column 1 and row 5 to the
        // step, which puts it under Plan > Team.
        PmProcessMapDTO map = new PmProcessMapDTO();
        map.setName("Release");
        map.setColumns(new PmProcessMapColumnDTO[] {column(1, "Plan"), column(2, "Build")});
        PmProcessMapRowDTO row = new PmProcessMapRowDTO();
        row.setId(5);
        row.setName("Team");
        map.setRows(new PmProcessMapRowDTO[] {row});
        PmProcessMapCellDTO cell = new PmProcessMapCellDTO();
        cell.setColumnId(1);
        cell.setRowId(5);
        cell.setEaProcessStepVpId(stepId);
        map.setCells(new PmProcessMapCellDTO[] {cell});
        HttpURLConnection post = (HttpURLConnection) new URL(DiagramPreferences.teamServer + "/rest/scrum/process-map/create").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.setRequestProperty("X-VP-Session-Token", RevisionServiceLocator.getInstance().getSession().getSessionToken());
        ObjectMapper mapper = new ObjectMapper();
        post.getOutputStream().write(mapper.writeValueAsBytes(map));
        // Unlike send, creation answers 200 with the stored map as JSON, read back for the id the
        // server gave it.
        assertEquals(200, post.getResponseCode());
        return mapper.readValue(post.getInputStream(), PmProcessMapDTO.class).getId();
    }

    /**
     * The id set here is the one a cell names through setColumnId.
     */
    private static PmProcessMapColumnDTO column(int id, String name) {
        PmProcessMapColumnDTO column = new PmProcessMapColumnDTO();
        column.setId(id);
        column.setName(name);
        return column;
    }

    /**
     * Items are matched by component name, not by their text, across every menu; getItem returns
     * null for a separator, hence the null check.
     */
    private static JMenuItem menuItem(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        // No match fails the test at once, rather than giving a null to click.
        throw new AssertionError("no menu item " + name);
    }

    /**
     * Depth first in component order, a child checked before its descendants; returns the first
     * match or null.
     */
    private static <T> T first(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = first((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
