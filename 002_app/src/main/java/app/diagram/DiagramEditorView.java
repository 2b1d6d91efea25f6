package app.diagram;

/** A view that edits a diagram: the diagram it shows now (null while it shows none). */
public interface DiagramEditorView {

    Diagram getDiagram();
}
