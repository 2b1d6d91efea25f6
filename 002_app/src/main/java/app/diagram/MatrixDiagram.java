package app.diagram;

import alvotor.metamodel.ModelContext;

/** A matrix diagram: the elements of its rows against those of its columns, with their relations. */
public class MatrixDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "MatrixDiagram";

    public MatrixDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }
}
