package app.diagram;

/** Told when a diagram leaves the project's diagrams (a merge takes out what the merged project threw away). */
public interface DiagramContainerListener {
    void diagramRemoved(Diagram diagram);
}
