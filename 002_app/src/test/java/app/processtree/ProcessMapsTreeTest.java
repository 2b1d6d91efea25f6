/*
 * Drives the process tree through Swing, doing UI work on the event thread via onEdt. The first
 * test starts the workbench and creates two process map diagrams with ids 7 and 9, plus an
 * activity diagram. It opens Process Maps from the menu and finds the tree in the selected
 * internal frame. It then checks that the root's children are only the two maps, in creation
 * order, and that the layout button turns on with a selection. It also checks that reload and
 * reopening the window keep the selection. The second test builds a ModelTreePanel directly and
 * checks that saveState followed by loadModel reselects the map by id. The helpers search
 * component trees for buttons, named menu items and the first component of a type.
 */
package app.processtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramHolder;
import app.diagram.ProcessMapDiagram;
import app.lantevo.ProcessNode;
import app.startup.Workbench;

import static app.chooser.OnEdt.onEdt;

/**
 * Project > Process Maps shows the project's process maps as the roots of the process tree; the
 * layout button follows the selection of a map, and a reload and the window opened again keep the
 * selection.
 */
class ProcessMapsTreeTest {

    /**
     * Set only by the first test, so after the second test it stays null and no window is
     * disposed.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Runs after every test, passed or failed; the window is disposed only when a test started
        // the workbench.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void processMapsWindowListsTheMapsAndKeepsTheSelectionOnReload() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            ProcessMapDiagram a = (ProcessMapDiagram) diagrams.createDiagram(ProcessMapDiagram.DIAGRAM_TYPE_NAME, "Onboarding", false, false);
            a.setProcessMapId(7);
            // An activity diagram sits between the two maps; the child count of 2 below shows it
            // is not listed.
            diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ProcessMapDiagram b = (ProcessMapDiagram) diagrams.createDiagram(ProcessMapDiagram.DIAGRAM_TYPE_NAME, "Release", false, false);
            b.setProcessMapId(9);
            find(context.getMainWindow().getJMenuBar(), "Process Maps").doClick();
            return null;
        });
        // The window opened by the menu item is expected to be the desktop's selected frame.
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        JTree tree = first(window, JTree.class);
        assertNotNull(tree);
        Object root = tree.getModel().getRoot();
        assertEquals(2, tree.getModel().getChildCount(root));
        // Index 1 is "Release", the second map created; "Onboarding" is index 0.
        ProcessNode release = (ProcessNode) tree.getModel().getChild(root, 1);
        assertEquals("Release", release.processMap.getName());
        assertEquals(9, release.processMap.getId());

        javax.swing.AbstractButton layout = layoutButton(window);
        // With no selection yet the layout button must be disabled.
        assertFalse(layout.isEnabled());
        // The path runs from the root to the "Release" node, one level down.
        TreePath path = new TreePath(new Object[] { root, release });
        onEdt(() -> {
            tree.setSelectionPath(path);
            return null;
        });
        assertTrue(layout.isEnabled());
        onEdt(() -> {
            reloadButton(window).doClick();
            return null;
        });
        // assertSame requires the very same node object after the reload, not just an equal one.
        assertSame(release, tree.getSelectionPath().getLastPathComponent());
        // closed and opened again from the menu: the map stays selected
        JTree again = onEdt(() -> {
            // Closing, reopening and looking up the new tree all happen in one event-thread call.
            context.getMainWindow().getDesktop().getSelectedFrame().doDefaultCloseAction();
            find(context.getMainWindow().getJMenuBar(), "Process Maps").doClick();
            return first(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), JTree.class);
        });
        // The reopened tree is checked by process map id rather than by node identity.
        assertEquals(9, ((ProcessNode) again.getSelectionPath().getLastPathComponent()).processMap.getId());
    }

    @Test
    void reloadingTheProjectSelectsTheSameMapAgainByItsId() throws Exception {
        // Uses no workbench: the project and panel are built directly.
        app.project.Project project = new app.project.Project();
        DiagramHolder diagrams = project.getDiagramSet();
        ProcessMapDiagram a = (ProcessMapDiagram) diagrams.createDiagram(ProcessMapDiagram.DIAGRAM_TYPE_NAME, "Onboarding", false, false);
        a.setProcessMapId(7);
        ProcessMapDiagram b = (ProcessMapDiagram) diagrams.createDiagram(ProcessMapDiagram.DIAGRAM_TYPE_NAME, "Release", false, false);
        b.setProcessMapId(9);
        ModelTreePanel panel = onEdt(() -> new ModelTreePanel(new app.editor.EditorView(project)));
        ProcessNode selected = onEdt(() -> {
            panel.loadModel(project);
            Object root = panel.tree.getModel().getRoot();
            ProcessNode release = (ProcessNode) panel.tree.getModel().getChild(root, 1);
            panel.tree.setSelectionPath(new TreePath(new Object[] { root, release }));
            // saveState runs between the two loads, and the second load is expected to restore the
            // selection from it.
            panel.saveState();
            panel.loadModel(project);
            return (ProcessNode) panel.tree.getSelectionPath().getLastPathComponent();
        });
        assertEquals(9, selected.processMap.getId());
        // Exactly one node is selected after the reload, not the old and new node together.
        assertEquals(1, panel.getSelectedNodes().length);
    }

    /**
     * Returns the first button whose tooltip is exactly "Layout"; throws if there is none.
     */
    private static javax.swing.AbstractButton layoutButton(Container c) {
        for (javax.swing.AbstractButton b : buttons(c)) if ("Layout".equals(b.getToolTipText())) return b;
        throw new AssertionError("no layout button");
    }

    /**
     * Returns the first button in component order whose tooltip is not "Layout", including one
     * with no tooltip at all.
     */
    private static javax.swing.AbstractButton reloadButton(Container c) {
        for (javax.swing.AbstractButton b : buttons(c)) if (!"Layout".equals(b.getToolTipText())) return b;
        throw new AssertionError("no reload button");
    }

    /**
     * Collects buttons depth-first in component order. A button is added but not searched inside,
     * and a JTree's children are skipped.
     */
    private static java.util.List<javax.swing.AbstractButton> buttons(Container c) {
        java.util.List<javax.swing.AbstractButton> found = new java.util.ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.AbstractButton) found.add((javax.swing.AbstractButton) child);
            else if (child instanceof Container && !(child instanceof JTree)) found.addAll(buttons((Container) child));
        }
        return found;
    }

    /**
     * Matches by component name, not by label text, and checks only the direct items of each
     * top-level menu. Null menus and null items, such as separators, are skipped.
     */
    private static JMenuItem find(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) return item;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /**
     * Depth-first search in component order; returns the first instance of the type, or null if
     * there is none.
     */
    private static <T> T first(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = first((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
