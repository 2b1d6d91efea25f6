package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A business process task ("BPTask"). Its properties are those its descriptor declares, kept by DescribedElement.
 * A phase or a process step of the process model names the task it stands for ("task").
 */
public class Task extends ConnectableElement {

    /** The task's activity type, an element of its own it holds as a part ("BPUserTask", "BPScriptTask" ...). */
    public static final String ACTIVITY_TYPE = "activityType";

    public Task(ModelContext context) {
        super(context);
    }

    public ModelElement2 getActivityType() {
        return getModelPropertyAsMetaModelElement(ACTIVITY_TYPE);
    }

    public void setActivityType(ModelElement2 activityType) {
        setModelPropertyAsMetaModelElement(ACTIVITY_TYPE, activityType);
    }

    /** The proxy of the activity type, which tells its type; null when it has none. */
    public MetaModelProxy getActivityTypeModel() {
        ModelElement2 activityType = getActivityType();
        return activityType == null ? null : activityType.getMetaModelProxy();
    }

    /** The phase that stands for this task; null when none does. */
    public EAPhaseModel getPhaseModel() {
        return referencing(EAPhaseModel.class);
    }

    /** The process step that stands for this task; null when none does. */
    public EAProcessStepModel getChildList() {
        return referencing(EAProcessStepModel.class);
    }

    /** Makes the phase stand for this task. */
    public void setPhase(EAPhaseModel phase) {
        if (phase != null) {
            phase.setTask(this);
        }
    }

    /** Makes the process step stand for this task. */
    public void setProcessStep(EAProcessStepModel step) {
        if (step != null) {
            step.setTask(this);
        }
    }

    private <T> T referencing(Class<T> type) {
        for (ReferencedByList referencedBy : toReferencedByArray()) {
            if ("task".equals(referencedBy.getPropertyName()) && type.isInstance(referencedBy.getOwner())
                    && !referencedBy.getOwner().isDeleted()) {
                return type.cast(referencedBy.getOwner());
            }
        }
        return null;
    }

    /** The process model's element a delete of the task names first: its phase. */
    public ModelElement getPrimaryModelElement() {
        return getPhaseModel();
    }

    /** The process model's element a delete of the task names when it has no phase: its step. */
    public ModelElement getSecondaryModelElement() {
        return getChildList();
    }
}
