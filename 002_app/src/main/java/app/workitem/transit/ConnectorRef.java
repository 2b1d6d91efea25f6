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
        return (ActivityList) getModelPropertyAsMetaModelElementCollection("processSteps", create);
    }

    /** The lane's reference definitions ("referenceDefinitions"); null when there are none and create is false. */
    public ElementCollection getElements(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("referenceDefinitions", create);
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

    /** The deliverable document the lane produces ("deliverable"). */
    public ArtifactDocument getDocument() {
        return (ArtifactDocument) getModelPropertyAsMetaModelElement("deliverable");
    }

    public ArtifactDocument getArtifact() {
        return getDocument();
    }

    public ArtifactDocument getArtifactDocument() {
        return getDocument();
    }

    /** The second phase the lane also belongs to ("secondaryPhase"); null when it has none. */
    public EAPhaseModel getSecondaryPhase() {
        return (EAPhaseModel) getModelPropertyAsMetaModelElement("secondaryPhase");
    }

    /** The process of the lane's second phase; null when it has none. */
    public ArchitectureElement getSecondArchitectureElement() {
        EAPhaseModel phase = getSecondaryPhase();
        return phase == null ? null : phase.getArchitectureElement();
    }

    /** The business process diagram's lane the lane stands for, the element a delete names it by. */
    public ModelElement getConnectorDefinition() {
        return (ModelElement) getProcessElement();
    }

    /** The approval state of the lane's requests ("approvalState"); null when none is set. */
    public app.approval.ApprovalState getApprovalState() {
        String state = getModelPropertyAsString("approvalState");
        return state == null ? null : app.approval.ApprovalState.valueOf(state);
    }

    /** The collection properties are kept in their typed lists, so that adding to a list adds to the property. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("processSteps".equals(name)) {
            return new ActivityList(list);
        }
        return super.r_typedList(name, list);
    }
}
