package app.elsatra;

/**
 * Pairs two sets of task references.
 */
class TaskPair {
    /**
     * Both fields start as null until a caller assigns them.
     */
    TaskRefs first;
    TaskRefs second;
}
