package app.priromex;

/**
 * A node type as the figures built from it see it: the prototype they share.
 */
public abstract class NodeDescriptor extends NodePrototype {
    protected NodeDescriptor(String name) {
        super(name);
    }
}
