package app.dashboard;

import javax.swing.tree.TreeNode;

/** A tree of a dashboard (such as a model's elements under their parents), shown with every node open. */
public class TreeItem extends BaseTransformer {
    private final TreeNode root;

    public TreeItem(String name, TreeNode root) {
        super(name);
        this.root = root;
    }

    public TreeNode getRoot() {
        return root;
    }
}
