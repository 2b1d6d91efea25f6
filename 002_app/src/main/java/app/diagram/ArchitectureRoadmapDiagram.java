package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** An architecture roadmap (implementation plan) diagram, showing an architecture roadmap model. */
public class ArchitectureRoadmapDiagram extends RoadmapDiagram implements app.model.ViewDiagram {

    public static final String DIAGRAM_TYPE_NAME = "ArchitectureRoadmap";

    public ArchitectureRoadmapDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    public void setRoadmap(ArchitectureRoadmapDiagram copy) {
        setRoadmapCopy(copy);
    }

    /**
     * The architecture roadmap model at the diagram's address, or null; with create, where it has
     * none, a new one in the repository, which the diagram then shows.
     */
    public ArchitectureRoadmapContainer findRoadmapContainer(boolean create, String ownerKey) {
        ModelElement2 model = findModel(getModelRepository());
        if (model == null && create && getModelRepository() != null) {
            model = getModelRepository().createModelElement(ArchitectureRoadmapContainer.MODEL_TYPE, getName());
            setAddress(model.getAddress());
        }
        return model instanceof ArchitectureRoadmapContainer ? (ArchitectureRoadmapContainer) model : null;
    }

    /** The roadmap model is the view a scroll pane shows of the diagram (its lanes and time frames). */
    @Override
    public app.repository.ViewModel createView(boolean create, ModelRepository repository) {
        return repository == getModelRepository() ? findRoadmapContainer(create, null) : null;
    }
}
