package app.elsatra;

/**
 * Pairs two sets of view references.
 */
class ViewPair {
    /**
     * Both fields start as null until a caller assigns them.
     */
    ViewRefs first;
    ViewRefs second;
}
