package app.modeltree;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.navigation.DropTargetHandler;

/**
 * The model explorer's tree: its selected nodes are dragged onto another node, and the drop
 * handler set carries the drop out (the dragged nodes are known to the tree while they are dragged).
 */
public class ModelTree extends JTree {

    private DropTargetHandler dropHandler;
    private TreePath[] dragged = new TreePath[0];
    private Object dropTarget;

    /** The shell's events of a tree: elements selected, diagrams selected, a reload begun and ended. */
    public static final String ELEMENTS_SELECTED = "2SwMlPpPn", DIAGRAMS_SELECTED = "eSwDgPpPn", UPDATE_BEGUN = "2BnUdMlTrPs",
            UPDATE_ENDED = "3EdUdMlTrPs";

    public ModelTree(TreeNode root) {
        super(root);
        setDragEnabled(true);
        setDropMode(DropMode.ON);
        setTransferHandler(new NodeTransfer());
        addTreeSelectionListener(e -> fireSelection());
    }

    /**
     * Tells the shell of the selection (the tree as the old value): the diagrams selected where
     * only diagrams are, else the elements.
     */
    private void fireSelection() {
        java.util.List<app.workitem.transit.ModelElement2> elements = new java.util.ArrayList<>();
        boolean diagrams = true;
        TreePath[] paths = getSelectionPaths();
        for (TreePath path : paths == null ? new TreePath[0] : paths) {
            Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (node instanceof app.explorer.ExplorerNode) {
                app.workitem.transit.ModelElement2 element = ((app.explorer.ExplorerNode) node).getElement();
                elements.add(element);
                diagrams &= element instanceof app.diagram.Diagram;
            }
        }
        if (diagrams && !elements.isEmpty()) {
            firePropertyChange(DIAGRAMS_SELECTED, this, elements.toArray(new app.diagram.Diagram[0]));
        } else {
            firePropertyChange(ELEMENTS_SELECTED, this, elements.toArray(new app.workitem.transit.ModelElement2[0]));
        }
    }

    /** Tells the shell listening to the tree of the event, or asks it (the answer written into the request). */
    public void request(String name, Object request) {
        firePropertyChange(name, null, request);
    }

    public void setDropHandler(DropTargetHandler dropHandler) {
        this.dropHandler = dropHandler;
    }

    /** The user objects of the nodes dragged. */
    public Object[] getDraggedObjects() {
        Object[] objects = new Object[dragged.length];
        for (int i = 0; i < dragged.length; i++) {
            objects[i] = ((DefaultMutableTreeNode) dragged[i].getLastPathComponent()).getUserObject();
        }
        return objects;
    }

    /** The user object of the node the dragged nodes were last dropped on. */
    public Object getDropTargetObject() {
        return dropTarget;
    }

    /** Starts a drag of the selected nodes. */
    public void startDrag() {
        TreePath[] selection = getSelectionPaths();
        dragged = selection == null ? new TreePath[0] : selection;
    }

    /**
     * The dragged nodes dropped on the node of the path: handed to the drop handler, to be skipped
     * where the target is one of them or lies under one; false without a handler or nodes dragged.
     */
    public boolean dropOn(TreePath target) {
        if (dropHandler == null || dragged.length == 0 || target == null) {
            return false;
        }
        boolean skip = false;
        for (TreePath path : dragged) {
            skip |= path.isDescendant(target);
        }
        dropTarget = ((DefaultMutableTreeNode) target.getLastPathComponent()).getUserObject();
        dropHandler.handleDrop(this, dropTarget, skip);
        return !skip;
    }

    /** Drags the selected nodes within the tree and drops them on a node. */
    private final class NodeTransfer extends TransferHandler {

        @Override
        public int getSourceActions(JComponent c) {
            return MOVE;
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            startDrag();
            return new StringSelection(java.util.Arrays.toString(getDraggedObjects()));
        }

        @Override
        public boolean canImport(TransferSupport support) {
            return support.isDrop() && support.getComponent() == ModelTree.this && ((JTree.DropLocation) support.getDropLocation()).getPath() != null;
        }

        @Override
        public boolean importData(TransferSupport support) {
            return canImport(support) && dropOn(((JTree.DropLocation) support.getDropLocation()).getPath());
        }
    }
}
