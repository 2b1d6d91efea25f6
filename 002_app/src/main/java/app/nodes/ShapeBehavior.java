package app.nodes;

/**
 * A behaviour a node type lends the figures of its shapes; the layout policy of the type asks it
 * what it does (its sub-interfaces say what, such as accepting a connection instead of a layout).
 */
public interface ShapeBehavior {
}
