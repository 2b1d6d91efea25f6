package app.node;

import app.types.NodeType;

/**
 * A node type whose figures switch between a box with a small parallelogram in its corner and one
 * large parallelogram (the requirement and the constraint of the motivation elements); the figure
 * draws itself in its mode, so the type has no painter of its own.
 */
public abstract class ParallelogramType extends NodeType {
    protected ParallelogramType(String name) {
        super(name);
        setResizable(true);
    }
}
