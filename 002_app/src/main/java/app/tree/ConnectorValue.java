package app.tree;

import app.diagram.element.ConnectorOwner;

/**
 * What a connector owner holds of its connector, kept by an undoable connector change.
 */
public interface ConnectorValue {

    /** A copy of this value bound to the owner (null binds it to none). */
    ConnectorValue rebind(ConnectorOwner owner);
}
