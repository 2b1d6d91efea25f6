package app.graph;

/**
 * Something drawn on a diagram that connectors attach to: a node figure or a connector.
 */
public interface Element {
    int getCenterX();

    int getCenterY();

    /** Whether it is a node, which connectors may end at, rather than a connector. */
    boolean isNode();

    /** An x coordinate given in the element's parent's coordinates, in the owner's view. */
    int toViewX(int x);

    int toViewY(int y);
}
