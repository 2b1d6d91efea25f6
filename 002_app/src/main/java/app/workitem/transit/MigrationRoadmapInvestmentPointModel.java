package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An investment point of a migration roadmap ("MigrationRoadmapInvestmentPoint"), at a time of
 * the roadmap. Its properties are those its descriptor declares.
 */
public class MigrationRoadmapInvestmentPointModel extends DescribedElement {

    public MigrationRoadmapInvestmentPointModel(ModelContext context) {
        super(context);
    }

    public double getTime() {
        return getModelPropertyAsDouble("time");
    }

    public void setTime(double time) {
        setModelPropertyAsDouble("time", time);
    }
}
