package app.diagram.document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A node of a generated document (a table, a row, a cell, a marker ...) holding its child nodes in
 * document order. A template renders into a node by adding children to it.
 */
public abstract class Node {

    private final List<Node> children = new ArrayList<>();

    public void addChild(Node child) {
        children.add(child);
    }

    public Iterator<Node> children() {
        return children.iterator();
    }

    public Node[] toArray() {
        return children.toArray(new Node[0]);
    }

    public void clearChildren() {
        children.clear();
    }

    /** Replaces the children with the given nodes, in their order. */
    public void setChildren(Node[] nodes) {
        children.clear();
        children.addAll(Arrays.asList(nodes));
    }
}
