package app.layers;

/**
 * The node type of an interaction of an architecture layer (a technology interaction, say): a
 * behaviour shown like a process, as a box or as its symbol, with the same kind hooks.
 */
public abstract class InteractionShape extends ProcessShape {

    protected InteractionShape(String name) {
        super(name);
    }
}
