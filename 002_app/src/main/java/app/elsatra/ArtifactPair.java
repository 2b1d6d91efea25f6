package app.elsatra;

/**
 * Pairs two artifact holders.
 */
class ArtifactPair {
    /**
     * Both holders start as null until a caller assigns them.
     */
    ArtifactHolder first;
    ArtifactHolder second;
}
