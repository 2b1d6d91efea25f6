package app.elsatra;

/**
 * Pairs two sets of diagram element references.
 */
class TransitionPair {
    /**
     * Both fields start as null until a caller assigns them.
     */
    DiagramElements first;
    DiagramElements second;
}
