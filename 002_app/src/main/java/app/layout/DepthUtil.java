package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree of layout nodes: a node hangs from the source of the connector (app.layout.Connector)
 * that ends at it; its depth is the number of nodes above it.
 */
public final class DepthUtil {

    private DepthUtil() {
    }

    /** The connector from the node's parent to the node; null for the top of a tree. */
    public static Connector connectorOf(LayoutNode node) {
        if (node == null) {
            return null;
        }
        for (Object c : node.getConnections()) {
            if (c instanceof Connector && ((Connector) c).getTarget() == node) {
                return (Connector) c;
            }
        }
        return null;
    }

    /** The connectors from the node to the nodes hanging from it. */
    static List<Connector> childConnectors(LayoutNode node) {
        List<Connector> connectors = new ArrayList<>();
        for (Object c : node.getConnections()) {
            if (c instanceof Connector && ((Connector) c).getSource() == node
                    && ((Connector) c).getTarget() instanceof LayoutNode) {
                connectors.add((Connector) c);
            }
        }
        return connectors;
    }

    public static LayoutNode parentOf(LayoutNode node) {
        Connector connector = connectorOf(node);
        return connector != null && connector.getSource() instanceof LayoutNode ? (LayoutNode) connector.getSource() : null;
    }

    /** How many nodes lie above the node (0 for the top of a tree); a loop counts each node once. */
    public static int depthOf(LayoutNode node) {
        List<LayoutNode> above = new ArrayList<>();
        for (LayoutNode up = parentOf(node); up != null && up != node && !above.contains(up); up = parentOf(up)) {
            above.add(up);
        }
        return above.size();
    }

    /** Whether the node lies in the tree below the top (the top itself included). */
    public static boolean isLinked(LayoutNode top, LayoutNode node) {
        if (top == null || node == null) {
            return false;
        }
        List<LayoutNode> seen = new ArrayList<>();
        for (LayoutNode up = node; up != null && !seen.contains(up); up = parentOf(up)) {
            if (up == top) {
                return true;
            }
            seen.add(up);
        }
        return false;
    }

    /**
     * The kind of connector that hangs the child from the parent: a branch from a top node
     * (children side by side below it), an indent from a deeper one (children stacked below it).
     */
    public static String connectorKind(LayoutNode parent, LayoutNode child) {
        return depthOf(parent) == 0 ? "TreeBranch" : "TreeIndent";
    }

    /** Whether nodes may be hung from the node: not from a locked one. */
    public static boolean acceptsChildren(LayoutNode node) {
        return node != null && !node.isLocked();
    }
}
