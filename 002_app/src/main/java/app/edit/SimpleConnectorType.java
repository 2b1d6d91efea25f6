package app.edit;

import app.connector.ConnectorType;

/**
 * A connector type with no counterpart of the opposite direction.
 */
public class SimpleConnectorType extends ConnectorType {
    public SimpleConnectorType(String name) {
        super(name);
    }
}
