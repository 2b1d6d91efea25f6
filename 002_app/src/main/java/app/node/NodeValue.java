package app.node;

import java.util.List;

/** The value of a node or of one of its properties: a text, or parts. */
public class NodeValue {

    private final String text;
    private final List<Object> children;

    NodeValue(String text, List<Object> children) {
        this.text = text;
        this.children = children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /** The parts, as Nodes. */
    public List<Object> getChildren() {
        return children;
    }

    public String getText() {
        return text;
    }
}
