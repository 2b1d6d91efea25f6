package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RoadmapContainer;

/**
 * A roadmap diagram: it shows a roadmap model (its programmes, projects and transition targets)
 * that it finds in the repository by the model's address. A copy records the diagram made from it.
 */
public class RoadmapDiagram extends DiagramElement implements DiagramShape {

    /** The model type of the roadmap model a migration roadmap shows. */
    public static final String ROADMAP_MODEL_TYPE = "MigrationRoadmap";

    protected RoadmapDiagram(ModelContext context, String diagramType) {
        super(context, diagramType);
    }

    /** The address of the roadmap model the diagram shows. */
    public void setAddress(String address) {
        setLink("address", address);
    }

    /** The template the diagram was made from, by id. */
    public String getTemplateId() {
        return getLink("templateId");
    }

    /** The key of the owner the roadmap model belongs to. */
    public String getOwnerKey() {
        return getLink("ownerKey");
    }

    /** The diagram made from this one (its copy), by id. */
    protected void setRoadmapCopy(RoadmapDiagram copy) {
        setLink("roadmap", copy == null ? null : copy.getId());
    }

    /** The model at the diagram's address, or null. */
    protected ModelElement2 findModel(ModelRepository repository) {
        return repository == null ? null : repository.findByAddress(getLink("address"));
    }

    /** The link that holds the address of the roadmap at the index (the first at "address"). */
    private static String addressLink(int index) {
        return index == 0 ? "address" : "address." + index;
    }

    @Override
    public int getIndex() {
        String index = getLink("index");
        return index == null ? 0 : Integer.parseInt(index);
    }

    /** Which of its roadmaps the diagram shows now. */
    public void setIndex(int index) {
        setLink("index", index == 0 ? null : String.valueOf(index));
    }

    @Override
    public RoadmapContainer getRoadmapContainer(boolean create, int index) {
        ModelRepository repository = getModelRepository();
        ModelElement2 model = repository == null ? null : repository.findByAddress(getLink(addressLink(index)));
        if (model == null && create && repository != null && MigrationRoadmapDiagram.DIAGRAM_TYPE_NAME.equals(getDiagramType())) {
            model = repository.createModelElement(ROADMAP_MODEL_TYPE, getName());
            setLink(addressLink(index), model.getAddress());
        }
        return model instanceof RoadmapContainer ? (RoadmapContainer) model : null;
    }

    @Override
    public ModelElement2 getQuestionnaire(boolean create, ModelRepository repository) {
        return getIndex() == 0 ? getRoadmap(create, repository) : getRoadmapContainer(create, getIndex());
    }

    /**
     * The roadmap model the diagram shows; with create, where it has none, a new one in the
     * repository, which the diagram then shows.
     */
    public RoadmapContainer getRoadmap(boolean create, ModelRepository repository) {
        ModelElement2 model = findModel(repository);
        if (model == null && create && repository != null && MigrationRoadmapDiagram.DIAGRAM_TYPE_NAME.equals(getDiagramType())) {
            model = repository.createModelElement(ROADMAP_MODEL_TYPE, getName());
            setAddress(model.getAddress());
        }
        return model instanceof RoadmapContainer ? (RoadmapContainer) model : null;
    }
}
