package app.edit;

import app.connector.ConnectorType;
import app.priromex.DecorationPair;
import app.priromex.LinkType;

/**
 * A connector type drawn from target to source of another: it starts with that type's arrows at
 * the opposite ends.
 */
public class ReversedConnectorType extends ConnectorType {
    /** The base type's arrows, reversed (no arrows when the base type is not made yet). */
    protected final DecorationPair tableModel;

    public ReversedConnectorType(String name, String baseName) {
        super(name);
        LinkType base = LinkType.forName(baseName);
        tableModel = base != null ? base.getDefaultDecorations().reversed() : new DecorationPair(null, null);
        setDefaultDecorations(tableModel);
    }
}
