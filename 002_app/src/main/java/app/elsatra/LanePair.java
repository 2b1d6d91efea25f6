package app.elsatra;

/**
 * Pairs two lane holders.
 */
class LanePair {
    /**
     * Both lanes start as null until a caller assigns them.
     */
    LaneHolder first;
    LaneHolder second;
}
