package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.Diagram;
import app.modeltree.ModelTree;
import app.startup.Workbench;

/**
 * A closed diagram opens again from the Diagram Navigator (Project > Explorers..., a double click
 * on it); a change of the diagram in its window reaches the editors' listener, the title's mark of
 * unsaved changes.
 */
class DiagramNavigatorTest {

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

    @Test
    void aClosedDiagramReopensFromTheNavigatorAndItsChangeMarksTheTitle(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();

        // Project > Explorers..., the Diagram Navigator chosen
        Timer choosing = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    pane.setInputValue("Diagram Navigator");
                    pane.setValue(JOptionPane.OK_OPTION);
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        choosing.start();
        ModelTree tree = onEdt(() -> {
            Components.find(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "Explorers...").doClick();
            return context.getMainWindow().getDiagramNavigator().getTree();
        });
        choosing.stop();
        assertTrue(context.getMainWindow().getDiagramNavigator().isShowing());

        // a diagram made while the navigator shows is listed at once; its window is closed
        Diagram shop = onEdt(() -> context.getProject().getDiagramSet().createDiagram("ClassDiagram", "Shop", false, true));
        onEdt(() -> {
            ((JInternalFrame) editors.getActiveEditor()).doDefaultCloseAction();
            return context.saveProjectAs(dir.resolve("shop.vpp").toFile());
        });
        assertEquals(0, editors.getEditorCount());
        assertFalse(context.getMainWindow().getTitle().startsWith(SaveIndicator.MARK));

        onEdt(() -> {
            doubleClick(tree, shop);
            return null;
        });
        assertSame(shop, editors.getActiveEditor().getDiagram());
        assertSame(shop, context.getProject().getDiagramSet().getActiveDiagram());

        onEdt(() -> {
            shop.setName("Shop front");
            return null;
        });
        assertEquals("Shop front", ((JInternalFrame) editors.getActiveEditor()).getTitle());
        assertTrue(context.getMainWindow().getTitle().startsWith(SaveIndicator.MARK), context.getMainWindow().getTitle());
    }

    private static void doubleClick(ModelTree tree, Diagram diagram) {
        for (int row = 0; row < tree.getRowCount(); row++) {
            TreePath path = tree.getPathForRow(row);
            Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (node instanceof app.explorer.ExplorerNode && ((app.explorer.ExplorerNode) node).getElement() == diagram) {
                Rectangle at = tree.getRowBounds(row);
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0L, 0, at.x + 2, at.y + 2, 2, false, MouseEvent.BUTTON1));
                return;
            }
        }
        throw new AssertionError("the navigator does not show " + diagram.getName());
    }
}
