package app.status;

/**
 * How far the work items of a process step have got. A step is complete when every item is
 * completed, every item is skipped, or each is one or the other.
 */
public enum CompletionStatus {
    NOT_STARTED,
    IN_PROGRESS,
    ALL_COMPLETED,
    ALL_SKIPPED,
    COMPLETE_WITH_SKIP
}
