package app.diagramtype;

/** The diagram type picked in the diagram type chooser. */
public class DiagramTypeChoice {
    private final String diagramType;

    public DiagramTypeChoice(String diagramType) {
        this.diagramType = diagramType;
    }

    public String getDiagramType() {
        return diagramType;
    }
}
