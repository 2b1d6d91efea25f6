package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A step of the process model ("EAProcessStep"), with the properties of ProcessStep.
 */
public class EAProcessStepModel extends ProcessStep {

    public EAProcessStepModel(ModelContext context) {
        super(context);
    }

    /** The process diagram's task that stands for the step, the element a delete names it by. */
    public ModelElement getStepDefinition() {
        return getTask();
    }

    /**
     * How far the step's detail steps have got: not started while none is completed or skipped,
     * all completed, all skipped, complete with skip when each is one or the other, else in
     * progress.
     */
    public app.status.CompletionStatus getCompletionStatus() {
        ChildList details = getDetailStepsCreating(false);
        ChildItem[] items = details == null ? new ChildItem[0] : details.getItems();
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
            return app.status.CompletionStatus.NOT_STARTED;
        }
        if (completed + skipped < items.length) {
            return app.status.CompletionStatus.IN_PROGRESS;
        }
        return skipped == 0 ? app.status.CompletionStatus.ALL_COMPLETED
                : completed == 0 ? app.status.CompletionStatus.ALL_SKIPPED : app.status.CompletionStatus.COMPLETE_WITH_SKIP;
    }
}
