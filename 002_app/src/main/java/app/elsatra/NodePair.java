package app.elsatra;

/**
 * Pairs two package diagram reference holders.
 */
class NodePair {
    /**
     * Both references start as null until a caller assigns them.
     */
    PackageDiagramRefs first;
    PackageDiagramRefs second;
}
