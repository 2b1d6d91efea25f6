package app.workitem.transit;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.explorer.ExplorerNode;
import app.modeltree.ModelTree;
import app.startup.Workbench;

/**
 * The model's links as a user meets them: a deleted element's links come back with its Undo, both
 * ways; the parents of a project's elements come back with its Open....
 */
class ModelLinksJobTest {

    @TempDir
    Path dir;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /**
     * Instant Reverse..., then Delete of a Dependency from its grid (OK) and Edit > Undo: the
     * packages it joins point back at it again, so a second Instant Reverse... adds no duplicate.
     */
    @Test
    void anUndoneDeleteOfADependencyKeepsTheNextInstantReverseFromDoublingIt() throws Exception {
        Files.createDirectories(dir.resolve("lib/books"));
        Files.createDirectories(dir.resolve("lib/shop"));
        Files.writeString(dir.resolve("lib/books/Book.java"), "package lib.books;\npublic class Book { }\n");
        Files.writeString(dir.resolve("lib/shop/Counter.java"), "package lib.shop;\nimport lib.books.Book;\npublic class Counter { Book book; }\n");
        context = onEdt(() -> Workbench.start(new String[0]));
        Components.projectMenu(context.getMainWindow(), "Instant Reverse...", dir.toFile());
        ModelRepository model = context.getProject().getModelRepository();
        OnEdt.afterTask(() -> model.getElementsByType("Dependency").length == 1);
        ModelElement2 dependency = onEdt(() -> model.getElementsByType("Dependency")[0]);

        // a right click on it in the Model explorer: its grid, the row's menu; Delete, and OK
        ModelTree tree = showModelTree();
        JPopupMenu menu = rightClick(tree, dependency);
        assertNotNull(menu, "the Dependency's menu");
        JMenuItem delete = Arrays.stream(menu.getComponents()).filter(c -> c instanceof JMenuItem && "Delete".equals(((JMenuItem) c).getText()))
                .map(JMenuItem.class::cast).findFirst().orElseThrow();
        SwingUtilities.invokeLater(delete::doClick);
        JDialog question = OnEdt.shown(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                .map(JDialog.class::cast).findFirst().orElse(null));
        onEdt(() -> {
            Components.find(question, JButton.class, "OK").doClick();
            return null;
        });
        OnEdt.waitFor(dependency::isDeleted);
        onEdt(() -> {
            Components.menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).doClick();
            return null;
        });
        OnEdt.waitFor(() -> !dependency.isDeleted());

        Components.projectMenu(context.getMainWindow(), "Instant Reverse...", dir.toFile());
        OnEdt.afterTask(() -> true);
        assertEquals(1, onEdt(() -> Arrays.stream(model.getElementsByType("Dependency")).filter(d -> !d.isDeleted()).count()),
                "the reverse finds the undeleted Dependency");
    }

    /**
     * Project > Save as... and Open... of a new project: the Model explorer lists the roots it listed
     * before the save, the default viewpoints' legends under their viewpoint.
     */
    @Test
    void openShowsTheRootsTheProjectShowedBeforeItsSave() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelTree tree = showModelTree();
        int roots = onEdt(() -> tree.getModel().getChildCount(tree.getModel().getRoot()));
        java.io.File file = dir.resolve("alpha.vpp").toFile();
        Components.projectMenu(context.getMainWindow(), "Save as...", file);
        app.project.Project saved = context.getProject();
        Components.projectMenu(context.getMainWindow(), "Open...", file);
        OnEdt.afterTask(() -> context.getProject() != saved);
        ModelTree opened = showModelTree();
        assertEquals(roots, onEdt(() -> opened.getModel().getChildCount(opened.getModel().getRoot())));
    }

    /** Project > Explorers... with the Model explorer chosen: its tree. */
    private ModelTree showModelTree() throws Exception {
        SwingUtilities.invokeLater(() -> Components.find(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "Explorers...").doClick());
        JDialog chooser = OnEdt.shown(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                .map(JDialog.class::cast).findFirst().orElse(null));
        return onEdt(() -> {
            Components.find(chooser, JComboBox.class).setSelectedItem("Model");
            Components.find(chooser, JButton.class, "OK").doClick();
            return context.getMainWindow().getModelExplorer().getTree();
        });
    }

    /** The right mouse button on the element's node of the tree: the menu still showing once the events have run. */
    private static JPopupMenu rightClick(ModelTree tree, ModelElement2 element) throws Exception {
        onEdt(() -> {
            TreePath path = null;
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (java.util.Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() instanceof ExplorerNode && ((ExplorerNode) node.getUserObject()).getElement() == element) {
                    path = new TreePath(node.getPath());
                }
            }
            tree.scrollPathToVisible(path);
            Rectangle at = tree.getPathBounds(path);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        return OnEdt.shown(() -> {
            MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
            return shown.length > 0 && shown[0] instanceof JPopupMenu && ((Component) shown[0]).isShowing() ? (JPopupMenu) shown[0] : null;
        });
    }
}
