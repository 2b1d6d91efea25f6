package app.explorer;

import java.util.function.Supplier;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import app.workitem.transit.ModelElement2;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A window of the main window's desktop showing a tree of explorer nodes under its title; the
 * nodes come from its source and are read again on refresh.
 */
public class TreeFrame extends JInternalFrame {

    private final Supplier<ExplorerNode[]> source;

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

    private final app.modeltree.ModelTree tree = new app.modeltree.ModelTree(root);

    /** Whether the tree shows the elements' children under them. */
    private final boolean nested;

    public TreeFrame(String title, Supplier<ExplorerNode[]> source) {
        this(title, source, false);
    }

    public TreeFrame(String title, Supplier<ExplorerNode[]> source, boolean nested) {
        super(title, true, true, true, true);
        this.source = source;
        this.nested = nested;
        setName(title);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        tree.setRootVisible(false);
        setContentPane(new JScrollPane(tree));
        setSize(240, 360);
        refresh();
    }

    /** Reads the nodes again from the source; the elements expanded stay expanded. */
    public void refresh() {
        tree.request(app.modeltree.ModelTree.UPDATE_BEGUN, null);
        try {
            java.util.List<ModelElement2> expanded = new java.util.ArrayList<>();
            for (int i = 0; i < tree.getRowCount(); i++) {
                if (tree.isExpanded(i)) {
                    expanded.add(element(tree.getPathForRow(i)));
                }
            }
            root.removeAllChildren();
            for (ExplorerNode node : source.get()) {
                root.add(treeNode(node));
            }
            ((DefaultTreeModel) tree.getModel()).reload();
            for (int i = 0; i < tree.getRowCount(); i++) {
                if (expanded.contains(element(tree.getPathForRow(i)))) {
                    tree.expandRow(i);
                }
            }
        } finally {
            tree.request(app.modeltree.ModelTree.UPDATE_ENDED, null);
        }
    }

    /** The tree's node of the explorer node, with those of the element's children when nested. */
    private DefaultMutableTreeNode treeNode(ExplorerNode node) {
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
        if (nested) {
            for (ModelElement2 child : node.getElement().toChildrenArray()) {
                treeNode.add(treeNode(new ExplorerNode(child)));
            }
        }
        return treeNode;
    }

    /** The element of the tree's node at the path. */
    private static ModelElement2 element(TreePath path) {
        return ((ExplorerNode) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).getElement();
    }

    /** The tree the frame shows. */
    public app.modeltree.ModelTree getTree() {
        return tree;
    }

    private DefaultMutableTreeNode find(ExplorerNode node) {
        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(i);
            if (((ExplorerNode) child.getUserObject()).getElement() == node.getElement()) {
                return child;
            }
        }
        return null;
    }

    /** Whether the tree shows the node (the same element). */
    public boolean contains(ExplorerNode node) {
        return find(node) != null;
    }

    /** Selects the node in the tree, scrolled into view; false where the tree does not show it. */
    public boolean select(ExplorerNode node) {
        DefaultMutableTreeNode shown = find(node);
        if (shown == null) {
            return false;
        }
        TreePath path = new TreePath(shown.getPath());
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
        return true;
    }
}
