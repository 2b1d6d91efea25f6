package app.diagram;

/**
 * The shell's side of a project's diagrams as a source of diagrams: told when one is made or
 * deleted, so that what shows the project's diagrams follows.
 */
public interface SourceListener {
    void diagramsChanged(DiagramSource source);
}
