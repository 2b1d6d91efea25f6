package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A deliverable of a migration roadmap's project bar ("MigrationRoadmapDeliverable"), due at a
 * time of the roadmap. Its properties are those its descriptor declares.
 */
public class MigrationRoadmapDeliverableModel extends DescribedElement {

    public MigrationRoadmapDeliverableModel(ModelContext context) {
        super(context);
    }

    public double getTime() {
        return getModelPropertyAsDouble("time");
    }

    public void setTime(double time) {
        setModelPropertyAsDouble("time", time);
    }
}
