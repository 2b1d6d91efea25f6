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

    /** How far the step's detail steps have got (CompletionStatus.of). */
    public app.status.CompletionStatus getCompletionStatus() {
        ChildList details = getDetailStepsCreating(false);
        return app.status.CompletionStatus.of(details == null ? new ChildItem[0] : details.getItems());
    }

    /**
     * The form's status: 1 once each of its detail steps is completed or skipped, else 2 (still to
     * be completed).
     */
    public int getStatus() {
        app.status.CompletionStatus status = getCompletionStatus();
        return status == app.status.CompletionStatus.NOT_STARTED || status == app.status.CompletionStatus.IN_PROGRESS ? 2 : 1;
    }
}
