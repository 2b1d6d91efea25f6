package app.tree;

/** The parent a node view is shown under: its path in the tree. */
public class TreeModelNode {

    private final String path;

    public TreeModelNode(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
