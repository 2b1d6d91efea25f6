package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A lane of the process model ("EALane"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ConnectorRef extends DescribedElement {

    /** The business process diagram's lane that this lane stands for. */
    public static final String LANE = "lane";

    public ConnectorRef(ModelContext context) {
        super(context);
    }

    /** The lane's process steps ("processSteps"), read as a list; null when there are none and create is false. */
    public ActivityList getActivities(boolean create) {
        ElementCollection steps = getModelPropertyAsMetaModelElementCollection("processSteps", create);
        return steps == null ? null : new ActivityList(steps);
    }

    /** The phase the lane belongs to ("phase"). */
    public EAPhaseModel getPhase() {
        return (EAPhaseModel) getModelPropertyAsMetaModelElement("phase");
    }

    public void setPhase(EAPhaseModel phase) {
        setModelPropertyAsMetaModelElement("phase", phase);
    }

    /** The deliverable document the lane produces ("deliverable"). */
    public void setDeliverable(ModelElement2 deliverable) {
        setModelPropertyAsMetaModelElement("deliverable", deliverable);
    }

    /** The business process diagram's lane that this lane stands for ("lane"). */
    public ProcessElement getProcessElement() {
        return (ProcessElement) getModelPropertyAsMetaModelElement(LANE);
    }

    public void setProcessElement(ProcessElement lane) {
        setModelPropertyAsMetaModelElement(LANE, lane);
    }

    /** The lane's code within its phase ("laneId"). */
    public String getCode() {
        return getModelPropertyAsString("laneId");
    }

    public void setCode(String code) {
        setModelPropertyAsString("laneId", code);
    }

    /** A lane that is not disabled ("disabled"). */
    public boolean isActive() {
        return !getModelPropertyAsBoolean("disabled");
    }

    /** The number the lane's next archive records get ("archiveCount"). */
    public int getArchiveCount() {
        return getModelPropertyAsInt("archiveCount");
    }

    public void setArchiveCount(int archiveCount) {
        setModelPropertyAsInt("archiveCount", archiveCount);
    }
}
