package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.StructureModel;

/** A structure diagram: it shows a structure model (app.workitem.transit.StructureModel). */
public class StructureDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "StructureDiagram";

    public StructureDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The structure the diagram shows, or null (a structure is made elsewhere and set on the diagram). */
    public StructureModel getStructure(boolean create, ModelRepository repository) {
        ModelElement2 model = repository == null ? null : repository.findByAddress(getLink("structure"));
        return model instanceof StructureModel ? (StructureModel) model : null;
    }
}
