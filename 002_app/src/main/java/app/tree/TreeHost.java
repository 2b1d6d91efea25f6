package app.tree;

/** What shows a tree whose nodes are components of their own (TreeNodeComponent): they are placed on it. */
public interface TreeHost {
}
