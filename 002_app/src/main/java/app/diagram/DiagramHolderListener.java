package app.diagram;

/**
 * The shell's side of a project's diagrams: told when a diagram is opened in front or closed, it
 * shows or closes the diagram's window.
 */
public interface DiagramHolderListener {
    void diagramOpened(Diagram diagram);

    void diagramClosed(Diagram diagram);
}
