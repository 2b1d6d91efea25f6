package app.notation;

import app.types.NodeType;

/**
 * A node type whose figures its own painter draws.
 */
public abstract class PaintedNodeType extends NodeType {
    protected PaintedNodeType(String name) {
        super(name);
    }
}
