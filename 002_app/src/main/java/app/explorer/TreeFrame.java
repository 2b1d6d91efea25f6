package app.explorer;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/** A window of the main window's desktop showing a tree of explorer nodes, under its title. */
public class TreeFrame extends JInternalFrame {

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

    private final JTree tree = new JTree(root);

    public TreeFrame(String title, ExplorerNode[] nodes) {
        super(title, true, true, true, true);
        for (ExplorerNode node : nodes) {
            root.add(new DefaultMutableTreeNode(node));
        }
        tree.setRootVisible(false);
        setContentPane(new JScrollPane(tree));
        setSize(240, 360);
    }

    /** Whether the tree shows the node (the same element). */
    public boolean contains(ExplorerNode node) {
        for (int i = 0; i < root.getChildCount(); i++) {
            Object shown = ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
            if (((ExplorerNode) shown).getElement() == node.getElement()) {
                return true;
            }
        }
        return false;
    }
}
