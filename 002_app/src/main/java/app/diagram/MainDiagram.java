package app.diagram;

import alvotor.metamodel.ModelContext;

/** The diagram a project opens with, its main diagram (DiagramStore). */
public class MainDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "MainDiagram";

    public MainDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }
}
