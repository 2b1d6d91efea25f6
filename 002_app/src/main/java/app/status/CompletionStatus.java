package app.status;

import app.workitem.transit.ChildItem;

/**
 * How far the work items of a process step have got. A step is complete when every item is
 * completed, every item is skipped, or each is one or the other.
 */
public enum CompletionStatus {
    NOT_STARTED,
    IN_PROGRESS,
    ALL_COMPLETED,
    ALL_SKIPPED,
    COMPLETE_WITH_SKIP;

    /**
     * How far the given detail steps have got: not started while none is completed or skipped,
     * all completed, all skipped, complete with skip when each is one or the other, else in
     * progress.
     */
    public static CompletionStatus of(ChildItem[] items) {
        int completed = 0;
        int skipped = 0;
        for (ChildItem item : items) {
            if (item.getCompleted()) {
                completed++;
            } else if (item.getSkip()) {
                skipped++;
            }
        }
        if (completed + skipped == 0) {
            return NOT_STARTED;
        }
        if (completed + skipped < items.length) {
            return IN_PROGRESS;
        }
        return skipped == 0 ? ALL_COMPLETED : completed == 0 ? ALL_SKIPPED : COMPLETE_WITH_SKIP;
    }
}
