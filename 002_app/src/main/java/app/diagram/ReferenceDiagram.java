package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelElement2;

/** A diagram of references: it shows the element it refers to ("referenceId"). */
public class ReferenceDiagram extends ElementLinkedDiagram {

    public static final String DIAGRAM_TYPE_NAME = "ReferenceDiagram";

    public ReferenceDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME, "referenceId");
    }

    public ModelElement2 getReference() {
        return linkedElement();
    }
}
