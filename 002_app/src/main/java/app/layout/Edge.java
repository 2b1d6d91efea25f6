package app.layout;

import java.awt.Point;

import app.view.Bounds;

/**
 * The layout's model of a connector of a tree: from the node a node hangs from to that node.
 * Besides an edge view's parts it has the tree nodes at its ends and the points of its line.
 */
public class Edge extends EdgeView {

    Edge(NodeMap map, Connector connector) {
        super(map, connector);
    }

    public Connector getConnector() {
        return (Connector) getPort();
    }

    /** The model of the node the connector starts at, when that is a layout node. */
    public PortView getStart() {
        return getConnector().getSource() instanceof LayoutNode ? (PortView) map.get(getConnector().getSource()) : null;
    }

    public PortView getEnd() {
        return getConnector().getTarget() instanceof LayoutNode ? (PortView) map.get(getConnector().getTarget()) : null;
    }

    /** The line's points, the centres of its ends, relative to the connector's place; none while it is not joined. */
    public Point[] getPoints() {
        Connector connector = getConnector();
        if (!connector.isConnected()) {
            return new Point[0];
        }
        return new Point[] { centre(connector.getSource()), centre(connector.getTarget()) };
    }

    private Point centre(Bounds end) {
        return new Point(end.getCenterX() - getConnector().getX(), end.getCenterY() - getConnector().getY());
    }

    /** Joins the connector to its ends again. */
    public void refreshEndpoints() {
        Connector connector = getConnector();
        connector.setSource(connector.getSource());
        connector.setTarget(connector.getTarget());
    }

    /** Fits the line between its ends and takes the connector's place from there. */
    public void refreshRoute() {
        refresh();
    }
}
