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
}
