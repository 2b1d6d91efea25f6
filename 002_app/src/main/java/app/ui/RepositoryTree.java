package app.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The repository of a view as a tree of its items, in a panel whose border carries the view's
 * title (none without one); the layouts of app.sync.login put a tool bar above it.
 */
public class RepositoryTree extends JPanel {

    private final JTree tree;

    public RepositoryTree(JTree tree) {
        super(new BorderLayout());
        this.tree = tree;
        add(BorderLayout.CENTER, new JScrollPane(tree));
    }

    /** The item of the selected node; null where none is selected or the node holds no item. */
    public ViewItem getSelectedItem() {
        TreePath path = tree.getSelectionPath();
        if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
            Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (item instanceof ViewItem) {
                return (ViewItem) item;
            }
        }
        return null;
    }

    public void setTitle(String title) {
        setBorder(title != null ? BorderFactory.createTitledBorder(title) : null);
    }
}
