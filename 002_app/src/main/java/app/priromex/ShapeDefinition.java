package app.priromex;

/**
 * A node type as the edit parts built from it see it: the prototype they share.
 */
public abstract class ShapeDefinition extends NodePrototype {
    protected ShapeDefinition(String name) {
        super(name);
    }
}
