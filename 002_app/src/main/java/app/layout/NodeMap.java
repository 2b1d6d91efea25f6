package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;

/**
 * The layout's model of what is on a diagram editor: for the editor its graph model, for a
 * layout node its port view, for a connector its edge, for any other connector its edge view
 * and for any other shape its element. A model is made on first asking and kept, so the layout
 * works on the same model of an item throughout one pass.
 */
public class NodeMap {
    private final Map<Object, Object> models = new IdentityHashMap<>();

    /** The model of the item, made on first asking; null for what the layout has no model for. */
    public Object get(Object item) {
        Object model = models.get(item);
        if (model == null && item != null) {
            model = create(item);
            if (model != null) {
                models.put(item, model);
            }
        }
        return model;
    }

    private Object create(Object item) {
        if (item instanceof DiagramEditor) {
            return new GraphModel(this, (DiagramEditor) item);
        }
        if (item instanceof Connector) {
            return new Edge(this, (Connector) item);
        }
        if (item instanceof Port) {
            return new EdgeView(this, (Port) item);
        }
        if (item instanceof LayoutNode) {
            return new PortView(this, (LayoutNode) item);
        }
        if (item instanceof SelectedShape) {
            return new Element(this, (SelectedShape) item);
        }
        return null;
    }

    /** The models of the shapes inside the container (connectors aside). */
    Element[] elementsIn(Container container) {
        List<Element> elements = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof SelectedShape && !(c instanceof Port)) {
                elements.add((Element) get(c));
            }
        }
        return elements.toArray(new Element[0]);
    }

    /** The models of the connectors inside the container. */
    EdgeView[] edgesIn(Container container) {
        List<EdgeView> edges = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof Port) {
                edges.add((EdgeView) get(c));
            }
        }
        return edges.toArray(new EdgeView[0]);
    }

    /** The models of the connectors that start (outgoing) or end at the node. */
    EdgeView[] edgesAt(SelectedShape node, boolean outgoing) {
        List<EdgeView> edges = new ArrayList<>();
        for (Object c : node.getConnections()) {
            if (c instanceof Port && (outgoing ? ((Port) c).getSource() : ((Port) c).getTarget()) == node) {
                edges.add((EdgeView) get(c));
            }
        }
        return edges.toArray(new EdgeView[0]);
    }
}
