package app.tree;

/** What shows a tree whose nodes are components of their own (TreeNode2): they are placed on it. */
public interface TreeHost {
}
