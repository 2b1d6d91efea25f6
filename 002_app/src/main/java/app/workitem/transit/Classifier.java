package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A section of a deliverable ("EADeliverableSection") that a work item lists. Its properties are
 * those its descriptor declares, kept by DescribedElement.
 */
public class Classifier extends DescribedElement {

    public Classifier(ModelContext context) {
        super(context);
    }

    /** The deliverable the section belongs to ("deliverable"). */
    public void setDeliverable(ModelElement2 deliverable) {
        setModelPropertyAsMetaModelElement("deliverable", deliverable);
    }

    /** The work items that list this section ("workItems"); null when there are none and create is false. */
    public ElementCollection getWorkItems(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("workItems", create);
    }

    /** The deliverable the section belongs to ("deliverable"). */
    public ArtifactDocument getDeliverable() {
        return (ArtifactDocument) getModelPropertyAsMetaModelElement("deliverable");
    }

    public ArtifactDocument getGroup() {
        return getDeliverable();
    }

    public ArtifactDocument getOwnerGroup() {
        return getDeliverable();
    }

    public ArtifactDocument getOwner() {
        return getDeliverable();
    }

    public ArtifactDocument getClassifierOwner() {
        return getDeliverable();
    }

    public ArtifactDocument getArtifact() {
        return getDeliverable();
    }

    /** The lane of the section's deliverable; null when either is missing. */
    public ConnectorRef getConnectorRef() {
        ArtifactDocument deliverable = getDeliverable();
        return deliverable == null ? null : deliverable.getConnectorRef();
    }

    /** The work items that list this section, as work items; null when there are none and create is false. */
    public TimerEventRefList getTimerEvents(boolean create) {
        ElementCollection workItems = getWorkItems(create);
        return workItems == null ? null : new TimerEventRefList(workItems);
    }

    public TimerEventRefList getEventRefs(boolean create) {
        return getTimerEvents(create);
    }

    /** Whether the section has been met on its own ("satisfied"). */
    public boolean isSatisfied() {
        return getModelPropertyAsBoolean("satisfied");
    }

    /** Omits the section (met on its own) or re-opens it. */
    public void setSatisfied(boolean satisfied) {
        setModelPropertyAsBoolean("satisfied", satisfied);
    }

    /** Whether the section is one of its deliverable's fixed top sections ("root"); those are not deleted. */
    public boolean isRoot() {
        return getModelPropertyAsBoolean("root");
    }
}
