/*
 * Checks which view Teamwork > Log In puts into the Work Items frame for each kind of project.
 * logInAndShow adds a UserStory element named Checkout, clicks Log In and polls the desktop until
 * a visible frame named Work Items appears, then returns that frame's content pane. centre reads
 * the component in the CENTER slot of the BorderLayout of the view's first child. A project
 * configured for server project p1 gets the grid, with Checkout in its first cell. An unconfigured
 * project gets an untitled tree. A project with no work item added gets no frame once the status
 * bar reports Online or Offline.
 */
package app.sync.login;

import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.project.Project;
import app.startup.Workbench;

/**
 * Teamwork > Log In shows the project's work items (WorkItemsView) against the team-server stand-in:
 * in their grid (OnlineView) when the server keeps the project, in their tree (OfflineView) otherwise.
 */
class WorkItemsViewTest extends TeamServerFixture {

    /**
     * The element is created before Log In so the view has a row to show. The one-element array
     * lets the polling lambda pass the found frame out; when several frames match, the last one
     * wins.
     */
    private WorkItemsView logInAndShow() throws Exception {
        onEdt(() -> context.getProject().getRepository().createModelElement("UserStory", "Checkout"));
        click("Log In");
        JInternalFrame[] frame = new JInternalFrame[1];
        waitFor(() -> {
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                if ("Work Items".equals(f.getName()) && f.isVisible()) {
                    frame[0] = f;
                }
            }
            return frame[0] != null;
        });
        assertNotNull(frame[0], "Log In shows the work items");
        return (WorkItemsView) frame[0].getContentPane();
    }

    /**
     * Assumes that component 0 of the view is a Container laid out by BorderLayout, otherwise a
     * cast fails. Returning whatever sits in CENTER lets assertSame tell the grid from the tree.
     */
    private static Object centre(WorkItemsView view) throws Exception {
        return onEdt(() -> ((BorderLayout) ((Container) view.getComponent(0)).getLayout()).getLayoutComponent(BorderLayout.CENTER));
    }

    @Test
    void aProjectTheServerKeepsShowsItsWorkItemsInTheGrid() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setLocation(base);
        project.getConfigHolder().setId("p1");
        project.getConfigHolder().setName("p1");
        assertTrue(onEdt(() -> context.saveProjectAs(dir.resolve("plan.vpp").toFile())));
        WorkItemsView view = logInAndShow();
        assertTrue(project.isOnline2());
        assertSame(view.getGrid(), centre(view), "online, the grid takes the view");
        JTable table = onEdt(() -> Components.find(view.getGrid(), JTable.class));
        // Row 0, column 0 of the grid's table must hold the name of the element created in
        // logInAndShow.
        assertEquals("Checkout", onEdt(() -> table.getValueAt(0, 0)));
    }

    /** A project with no such work items: Log In leaves no empty Work Items frame behind. */
    @Test
    void aProjectWithoutWorkItemsGetsNoEmptyFrame() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // No element is created, so the test waits for the status bar text instead of a frame. It
        // then asserts that no visible Work Items frame exists.
        click("Log In");
        waitFor(() -> signedIn(context.getMainWindow()));
        assertTrue(onEdt(() -> signedIn(context.getMainWindow())), "the status bar says how the sign-in went");
        assertNull(onEdt(() -> {
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                if ("Work Items".equals(f.getName()) && f.isVisible()) return f;
            }
            return null;
        }));
    }

    /** Whether the status bar says Online or Offline: the sign-in ended. */
    private static boolean signedIn(Container c) {
        // Searches the component tree recursively. A label counts when its text starts with Online
        // or Offline; String.valueOf turns a null label text into null, which matches neither.
        // Because && binds before ||, recursion happens only for Container children.
        for (java.awt.Component child : c.getComponents()) {
            String text = child instanceof javax.swing.JLabel ? String.valueOf(((javax.swing.JLabel) child).getText()) : "";
            if (text.startsWith("Online") || text.startsWith("Offline") || child instanceof Container && signedIn((Container) child)) return true;
        }
        return false;
    }

    @Test
    void aProjectTheServerDoesNotKeepShowsItsWorkItemsInTheTree() throws Exception {
        // With no server settings the project is offline, so the tree fills the centre and has no
        // border.
        context = onEdt(() -> Workbench.start(new String[0]));
        WorkItemsView view = logInAndShow();
        assertSame(view.getTree(), centre(view), "offline, the tree takes the view");
        assertNull(onEdt(() -> view.getTree().getBorder()), "offline, the tree carries no title");
    }
}
