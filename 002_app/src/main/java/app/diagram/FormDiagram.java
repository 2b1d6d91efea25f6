package app.diagram;

import alvotor.metamodel.ModelContext;

/** The form diagram of a process step. */
public class FormDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "EAFormDiagram";

    public FormDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }
}
