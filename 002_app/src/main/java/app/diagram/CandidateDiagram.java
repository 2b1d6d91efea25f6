package app.diagram;

import alvotor.metamodel.ModelContext;

/**
 * A textual analysis diagram: the candidate items it shows are its shapes whose model elements
 * are candidate elements (app.workitem.transit.CandidateElement).
 */
public class CandidateDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "TextualAnalysis";

    public CandidateDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }
}
