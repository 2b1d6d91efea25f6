package app.diagram.element;

import app.tree.ConnectorValue;

/**
 * A shape that holds a connector value, which an undoable connector change swaps.
 */
public interface ConnectorOwner {

    ConnectorValue getConnectorValue();

    void setConnectorValue(ConnectorValue value);
}
