package app.diagram;

import alvotor.metamodel.ModelContext;

/** The business process diagram under a task or phase (its sub diagram), with its nesting level and kind. */
public class SubDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "BusinessProcessDiagram";

    public SubDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    public void setLevel(int level) {
        setLink("level", String.valueOf(level));
    }

    public void setKind(int kind) {
        setLink("kind", String.valueOf(kind));
    }
}
