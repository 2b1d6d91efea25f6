package app.diagram;

import alvotor.metamodel.ModelContext;

/** A report diagram: a report laid out on the diagram, over a scope (an element or diagram, by id). */
public class ReportDiagram extends DiagramElement implements ResourceElement {

    public static final String DIAGRAM_TYPE_NAME = "ReportDiagram";

    public ReportDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The id of what the report covers, or null. */
    public String getScopeId() {
        return getLink("scopeId");
    }
}
