package app.diagram;

/** How a diagram is presented: refreshing it lays out and repaints every shape again. */
public final class DiagramPresentation {

    static final DiagramPresentation INSTANCE = new DiagramPresentation();

    private DiagramPresentation() {
    }

    public void refresh(Diagram diagram) {
        diagram.refresh();
    }
}
