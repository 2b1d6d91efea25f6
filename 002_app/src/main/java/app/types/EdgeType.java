package app.types;

import app.graph.EdgeFigure;
import app.priromex.EdgeDescriptor;
import app.view.Owner;

/**
 * A connector type of a notation: it builds the connector figures of its edges on an owner.
 */
public abstract class EdgeType extends EdgeDescriptor {
    protected EdgeType(String name) {
        super(name);
    }

    public abstract EdgeFigure createEdge(Owner owner);
}
