package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.ModelElement2;

/** An architecture roadmap (implementation plan) diagram, showing an architecture roadmap model. */
public class ArchitectureRoadmapDiagram extends RoadmapDiagram {

    public static final String DIAGRAM_TYPE_NAME = "ArchitectureRoadmap";

    public ArchitectureRoadmapDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    public void setRoadmap(ArchitectureRoadmapDiagram copy) {
        setRoadmapCopy(copy);
    }

    /** The architecture roadmap model at the diagram's address, or null. */
    public ArchitectureRoadmapContainer findRoadmapContainer(boolean create, String ownerKey) {
        ModelElement2 model = findModel(getModelRepository());
        return model instanceof ArchitectureRoadmapContainer ? (ArchitectureRoadmapContainer) model : null;
    }
}
