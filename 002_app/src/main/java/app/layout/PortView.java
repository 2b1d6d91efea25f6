package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout's model of a layout node as a node of its tree: the node it hangs from (the source
 * of the connector that ends at it), the nodes that hang from it and the connectors to them.
 */
public class PortView extends Element {

    PortView(NodeMap map, LayoutNode node) {
        super(map, node);
    }

    public LayoutNode getNode() {
        return (LayoutNode) getShape();
    }

    /** The model of the node this one hangs from; null for the top of a tree. */
    public PortView getParentPort() {
        LayoutNode parent = DepthUtil.parentOf(getNode());
        return parent != null ? (PortView) map.get(parent) : null;
    }

    /** The models of the nodes hanging from this one, in the order their connectors were placed. */
    public PortView[] getChildPorts() {
        List<PortView> ports = new ArrayList<>();
        for (Connector connector : DepthUtil.childConnectors(getNode())) {
            ports.add((PortView) map.get(connector.getTarget()));
        }
        return ports.toArray(new PortView[0]);
    }

    /** The models of the connectors to the nodes hanging from this one. */
    public Edge[] getPortEdges() {
        List<Edge> edges = new ArrayList<>();
        for (Connector connector : DepthUtil.childConnectors(getNode())) {
            edges.add((Edge) map.get(connector));
        }
        return edges.toArray(new Edge[0]);
    }

    /** The model of the connector from the node this one hangs from; null for the top of a tree. */
    public Edge getEdge() {
        Connector connector = DepthUtil.connectorOf(getNode());
        return connector != null ? (Edge) map.get(connector) : null;
    }

    /** This node and every node below it: what moves along when it is pushed aside. */
    public PortView[] getParents() {
        List<PortView> ports = new ArrayList<>();
        ports.add(this);
        for (int i = 0; i < ports.size(); i++) {
            for (PortView child : ports.get(i).getChildPorts()) {
                if (!ports.contains(child)) {
                    ports.add(child);
                }
            }
        }
        return ports.toArray(new PortView[0]);
    }

    /** The model of the top of this node's tree. */
    public PortView getOwnerElement() {
        PortView top = this;
        for (PortView up = getParentPort(); up != null && up != this; up = up.getParentPort()) {
            top = up;
        }
        return top;
    }

    public int getDepth() {
        return DepthUtil.depthOf(getNode());
    }
}
