package app.diagram;

import alvotor.metamodel.ModelContext;

/** A PERT chart: lanes of tasks, one lane for each work package. */
public class PertChartDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "PERTChart";

    public PertChartDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }
}
