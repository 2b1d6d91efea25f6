/*
 * Opens the model explorer through Project > Explorers... and then moves elements on its tree with
 * startDrag and dropOn, all on the event thread. It checks the moves in the model: a use case and
 * a diagram moved under a package, a package refused under its own child, and a lone lane wrapped
 * in a new pool. Undo through ApplicationContext is used to check that a drop is one step. The
 * path helper finds each element's node by identity, so the tree must be refreshed after elements
 * are created before their nodes can be found.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.explorer.ExplorerNode;
import app.modeltree.ModelTree;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * Nodes dragged on the model explorer's tree and dropped on an element's node are moved under
 * that element (ElementDropHandler), one undo step, a lane in a pool of its own; a node dropped under itself stays.
 */
class ModelTreeDropTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // ApplicationContext is a shared instance that this test used for undo, so it is reset
        // before the next test runs.
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });
    }

    @Test
    void anElementDroppedOnAnotherMovesUnderIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 shop = onEdt(() -> context.getProject().getProjectModel().createElement("Package", "Shop"));
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        // Project > Explorers... shows the explorer chosen
        javax.swing.JMenu project = context.getMainWindow().getJMenuBar().getMenu(0);
        javax.swing.JMenuItem explorers = onEdt(() -> {
            for (int i = 0; i < project.getItemCount(); i++) {
                if (project.getItem(i) != null && "Explorers...".equals(project.getItem(i).getName())) {
                    return project.getItem(i);
                }
            }
            return null;
        });
        // The click opens a modal chooser, so it runs later and the first showing dialog is then
        // taken.
        javax.swing.SwingUtilities.invokeLater(explorers::doClick);
        javax.swing.JDialog dialog = app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    return (javax.swing.JDialog) w;
                }
            }
            return null;
        });
        javax.swing.JDialog chooser = dialog;
        onEdt(() -> {
            // Choosing "Model" and OK makes the model explorer the one shown, and its tree is what
            // the drops act on.
            Components.find(chooser, javax.swing.JComboBox.class).setSelectedItem("Model");
            Components.find(chooser, javax.swing.JButton.class, "OK").doClick();
            return null;
        });
        ModelTree tree = onEdt(() -> context.getMainWindow().getModelExplorer().getTree());
        assertTrue(onEdt(() -> context.getMainWindow().getModelExplorer().isShowing()));

        assertTrue(onEdt(() -> {
            // A drop takes the tree's selection at startDrag as the dragged nodes; dropOn returns
            // whether anything moved.
            tree.setSelectionPath(path(tree, order));
            tree.startDrag();
            return tree.dropOn(path(tree, shop));
        }));
        assertSame(shop, order.getParent());
        // The explorer's tree follows the move: Order's node is now the shop's first child.
        assertEquals("Order", onEdt(() -> ((DefaultMutableTreeNode) path(tree, shop).getLastPathComponent()).getChildAt(0).toString()));

        // the shop dropped under its own child stays where it is
        assertFalse(onEdt(() -> {
            // The shop is dropped onto Order, its own child. dropOn returns false and the shop
            // keeps no parent.
            tree.setSelectionPath(path(tree, shop));
            tree.startDrag();
            return tree.dropOn(path(tree, order));
        }));
        assertNull(shop.getParent());

        onEdt(() -> {
            // A single undo brings Order back to the top level, so the drop counts as one undo
            // step.
            ApplicationContext.getInstance().undo();
            return null;
        });
        assertNull(order.getParent());

        // a diagram dragged onto the shop goes under it too
        ModelElement2 flow = onEdt(() -> {
            ModelElement2 made = (ModelElement2) context.getProject().getDiagramSet().createDiagram("UseCaseDiagram", "Flow", false, false);
            // The new diagram has no node until the explorer refreshes, and path throws when no
            // node is found.
            context.getMainWindow().getModelExplorer().refresh();
            tree.setSelectionPath(path(tree, made));
            tree.startDrag();
            tree.dropOn(path(tree, shop));
            return made;
        });
        assertSame(shop, flow.getParent());

        // a lane that no pool holds goes under the shop in a new pool of its own (PoolingBuilder)
        ModelElement2 lane = onEdt(() -> context.getProject().getProjectModel().createElement("BPLane", "Sales"));
        assertTrue(onEdt(() -> {
            // Refreshed for the same reason, so the new lane has a node.
            context.getMainWindow().getModelExplorer().refresh();
            tree.setSelectionPath(path(tree, lane));
            tree.startDrag();
            return tree.dropOn(path(tree, shop));
        }));
        // The lane is not put under the shop directly; a new BPPool is placed between them.
        assertEquals("BPPool", lane.getParent().getModelType());
        assertSame(shop, lane.getParent().getParent());
    }

    /** The tree path of the element's node. */
    private static TreePath path(ModelTree tree, ModelElement2 element) {
        // Walks every node depth first and matches the node's element by identity. It throws
        // rather than returning null, so a missing node fails the test with the element's name.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (java.util.Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() instanceof ExplorerNode && ((ExplorerNode) node.getUserObject()).getElement() == element) {
                return new TreePath(node.getPath());
            }
        }
        throw new AssertionError("no node of " + element.getName());
    }
}
