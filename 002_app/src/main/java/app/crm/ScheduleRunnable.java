package app.crm;

/** Builds the stored matrix again, unless a later refresh cancelled it meanwhile. */
class ScheduleRunnable implements Runnable {

    private final MatrixController owner;
    private final RestoreTask task;

    ScheduleRunnable(MatrixController owner, RestoreTask task) {
        this.owner = owner;
        this.task = task;
    }

    public void run() {
        if (!task.isCancelled()) {
            owner.applyResults(task.directoryView, task.primary, task.primarySize, task.primaryIds,
                    task.secondary, task.secondarySize, task.secondaryIds, owner.view.getProgressBar(), task);
        }
    }
}
