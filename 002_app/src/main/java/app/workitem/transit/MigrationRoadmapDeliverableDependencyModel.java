package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A dependency between two deliverables of a migration roadmap
 * ("MigrationRoadmapDeliverableDependency"): the deliverable it starts from and the one it leads
 * to, each kept as a reference with its back link.
 */
public class MigrationRoadmapDeliverableDependencyModel extends DescribedElement {

    public MigrationRoadmapDeliverableDependencyModel(ModelContext context) {
        super(context);
    }

    public MigrationRoadmapDeliverableModel getFromDeliverable() {
        return (MigrationRoadmapDeliverableModel) getModelPropertyAsMetaModelElement("fromDeliverable");
    }

    public void setFromDeliverable(MigrationRoadmapDeliverableModel deliverable) {
        setModelPropertyAsMetaModelElement("fromDeliverable", deliverable);
    }

    public MigrationRoadmapDeliverableModel getToDeliverable() {
        return (MigrationRoadmapDeliverableModel) getModelPropertyAsMetaModelElement("toDeliverable");
    }

    public void setToDeliverable(MigrationRoadmapDeliverableModel deliverable) {
        setModelPropertyAsMetaModelElement("toDeliverable", deliverable);
    }
}
