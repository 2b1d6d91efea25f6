package app.priromex;

import app.types.EdgeType;

/** What all connector figures of one connector type share: the type, its painter and decorations. */
public abstract class ConnectorPrototype extends EdgeType {
    protected ConnectorPrototype(String name) {
        super(name);
    }
}
