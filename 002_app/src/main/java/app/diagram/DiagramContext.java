package app.diagram;

/**
 * Makes a diagram the active one of its project's diagrams (opened in front, the most recent), or
 * lets it go when it is no longer in front.
 */
public final class DiagramContext {

    private static final DiagramContext INSTANCE = new DiagramContext();

    private DiagramContext() {
    }

    static DiagramContext of(Diagram diagram) {
        return INSTANCE;
    }

    public void activate(Diagram diagram) {
        diagram.getDiagramHolder().openDiagram(diagram);
    }

    public void deactivate(Diagram diagram) {
        if (diagram.getDiagramHolder().getActiveDiagram() == diagram) {
            diagram.getDiagramHolder().closeDiagram(diagram);
        }
    }
}
