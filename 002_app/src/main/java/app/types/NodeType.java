package app.types;

import app.priromex.NodeDescriptor;
import app.view.Bounds;
import app.view.Owner;

/**
 * A node type of a notation: it builds the figures of its nodes on an owner. Types override
 * createFigure or createNode.
 */
public abstract class NodeType extends NodeDescriptor {
    protected NodeType(String name) {
        super(name);
    }

    /** A new figure of this type on the owner. */
    public Bounds createFigure(Owner owner) {
        return createNode(owner);
    }

    public Bounds createNode(Owner owner) {
        throw new UnsupportedOperationException("The node type " + getName() + " builds no figure");
    }
}
