package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/** The element a linked diagram shape shows: the diagram it refers to, by its id ("diagramId"). */
public class DiagramReferenceModel extends DescribedElement {

    public DiagramReferenceModel(ModelContext context) {
        super(context);
    }

    public String getDiagramId() {
        return getModelPropertyAsString("diagramId");
    }
}
