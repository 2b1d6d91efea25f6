package app.diagram;

import java.util.ArrayList;
import java.util.List;

import app.diagram.element.ConnectorOwner;
import app.tree.ConnectorValue;

/**
 * The connectors that start at a shape: the connector value of a diagram shape (ChildElement, a
 * ConnectorOwner), which an undoable connector change (app.undo.ConnectorAction) keeps and puts
 * back.
 */
public class ShapeConnectors implements ConnectorValue {

    private final ConnectorOwner owner;
    private final List<DeployedObject> connectors;

    ShapeConnectors(ConnectorOwner owner, List<DeployedObject> connectors) {
        this.owner = owner;
        this.connectors = new ArrayList<DeployedObject>(connectors);
    }

    @Override
    public ConnectorValue rebind(ConnectorOwner owner) {
        return new ShapeConnectors(owner, connectors);
    }

    /** The connectors, in the order they were on the diagram. */
    List<DeployedObject> getConnectors() {
        return new ArrayList<DeployedObject>(connectors);
    }
}
