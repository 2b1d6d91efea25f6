package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A check point of a migration roadmap ("MigrationRoadmapCheckPoint"): a mark at a time of the
 * roadmap, drawn in its colour. Its properties are those its descriptor declares.
 */
public class MigrationRoadmapCheckPointModel extends DescribedElement {

    public MigrationRoadmapCheckPointModel(ModelContext context) {
        super(context);
    }

    public double getTime() {
        return getModelPropertyAsDouble("time");
    }

    public void setTime(double time) {
        setModelPropertyAsDouble("time", time);
    }

    /** The colour as an RGB value. */
    public int getColor() {
        return getModelPropertyAsInt("color");
    }

    public void setColor(int color) {
        setModelPropertyAsInt("color", color);
    }
}
