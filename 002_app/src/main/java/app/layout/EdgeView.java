package app.layout;

import java.awt.Point;
import java.awt.Rectangle;

import app.context.ApplicationContext;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.view.Bounds;

/**
 * The layout's model of a connector: the place the layout gives it, its ends (shapes, or other
 * connectors a connector ends at), the connectors that end at it and what lies inside it; its
 * place and ends are kept by saveState and put back by restoreState.
 */
public class EdgeView {
    final NodeMap map;
    private final Port port;
    private Point position;
    private Rectangle saved;
    private Bounds savedSource;
    private Bounds savedTarget;

    EdgeView(NodeMap map, Port port) {
        this.map = map;
        this.port = port;
        this.position = port.getLocation();
    }

    public Port getPort() {
        return port;
    }

    /** The place the layout gives the connector; changed in place by the layout. */
    public Point getPosition() {
        return position;
    }

    public void shift(int dx, int dy) {
        position.translate(dx, dy);
    }

    /** The model of the shape the connector starts at; null when it starts at a connector. */
    public Element getSource() {
        return shapeModel(port.getSource());
    }

    public Element getTarget() {
        return shapeModel(port.getTarget());
    }

    /** The model of the connector this one starts at, if it starts at one. */
    public EdgeView getPrevious() {
        return port.getSource() instanceof Port ? (EdgeView) map.get(port.getSource()) : null;
    }

    /** The model of the connector this one ends at, if it ends at one. */
    public EdgeView getNext() {
        return port.getTarget() instanceof Port ? (EdgeView) map.get(port.getTarget()) : null;
    }

    private Element shapeModel(Bounds end) {
        return end instanceof SelectedShape && !(end instanceof Port) ? (Element) map.get(end) : null;
    }

    /** The connectors that end at this one. */
    public EdgeView[] getIncomingEdges() {
        return map.edgesAt(port, false);
    }

    /** The connectors that start at this one. */
    public EdgeView[] getOutgoingEdges() {
        return map.edgesAt(port, true);
    }

    /** The models of the shapes inside the connector (its captions). */
    public Element[] getElements() {
        return map.elementsIn(port);
    }

    /** The models of the connectors inside this one. */
    public EdgeView[] getEdges() {
        return map.edgesIn(port);
    }

    /** Keeps the connector's bounds and ends, for restoreState. */
    public void saveState(ApplicationContext context) {
        saved = port.getBounds();
        savedSource = port.getSource();
        savedTarget = port.getTarget();
        position = port.getLocation();
    }

    /** Puts the connector's ends and bounds back as saveState found them. */
    public void restoreState() {
        if (saved != null) {
            port.setSource(savedSource);
            port.setTarget(savedTarget);
            port.setBounds(saved);
            position = saved.getLocation();
        }
    }

    /** Moves the connector to the layout's place; one joined to its ends is fitted to them there. */
    public void apply(ApplicationContext context) {
        port.setLocation(position);
        port.updateGeometry();
    }

    /** Fits the connector to its ends again and takes its place from there. */
    public void refresh() {
        port.refresh();
        position = port.getLocation();
    }

    /** The connector's start moved with the layout: it is joined to it again. */
    public void attachStart() {
        port.setSource(port.getSource());
        position = port.getLocation();
    }

    public void attachEnd() {
        port.setTarget(port.getTarget());
        position = port.getLocation();
    }
}
