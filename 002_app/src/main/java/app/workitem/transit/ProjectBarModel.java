package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A bar of a migration roadmap's project ("MigrationRoadmapProjectBar"): the span from its start
 * time to its end time and the deliverables it delivers ("deliverables"). Its properties are
 * those its descriptor declares.
 */
public class ProjectBarModel extends DescribedElement {

    public ProjectBarModel(ModelContext context) {
        super(context);
    }

    /** The deliverables; null when there are none and create is false. */
    public ElementCollection getDeliverables(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("deliverables", create);
    }

    public double getStartTime() {
        return getModelPropertyAsDouble("startTime");
    }

    public void setStartTime(double time) {
        setModelPropertyAsDouble("startTime", time);
    }

    public double getEndTime() {
        return getModelPropertyAsDouble("endTime");
    }

    public void setEndTime(double time) {
        setModelPropertyAsDouble("endTime", time);
    }
}
