package app.bridge;

/** The kinds of matrix the workbench opens: the model elements against each other, or against the diagrams. */
public enum MatrixType {
    ELEMENT,
    DIAGRAM
}
