package app.elsatra;

/**
 * Holds a pair of ContextHolder instances, each wrapping
 * a Revision context.
 */
class WorkspacePair {
    /**
     * Holders are created up front, so only their Revision starts as null.
     */
    ContextHolder first = new ContextHolder();
    ContextHolder second = new ContextHolder();
}
