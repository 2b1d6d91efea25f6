package app.priromex;

import app.graph.Arrow;

/**
 * The arrows a connector type puts at its source and target ends; either may be null.
 */
public class DecorationPair {
    public final Arrow sourceDecoration;
    public final Arrow targetDecoration;

    public DecorationPair(Arrow sourceDecoration, Arrow targetDecoration) {
        this.sourceDecoration = sourceDecoration;
        this.targetDecoration = targetDecoration;
    }

    /** The same arrows at the opposite ends. */
    public DecorationPair reversed() {
        return new DecorationPair(targetDecoration, sourceDecoration);
    }
}
