package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.RoadmapContainer;

/** A migration roadmap diagram, showing a migration roadmap model (its programmes and transition targets). */
public class MigrationRoadmapDiagram extends RoadmapDiagram {

    public static final String DIAGRAM_TYPE_NAME = "MigrationRoadmap";

    public MigrationRoadmapDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    public void setRoadmap(MigrationRoadmapDiagram copy) {
        setRoadmapCopy(copy);
    }

    /** The roadmap model the diagram shows in its project, or (with create) a new one. */
    public RoadmapContainer findRoadmapContainer(boolean create, String ownerKey) {
        return getRoadmap(create, getModelRepository());
    }
}
