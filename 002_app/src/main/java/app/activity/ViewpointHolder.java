package app.activity;

/**
 * The diagram type and name chosen for a new diagram of a work item's artifact (DiagramDialog, or
 * the definition's default type).
 */
public class ViewpointHolder {

    private final String diagramType;
    private final String name;

    public ViewpointHolder(String diagramType, String name) {
        this.diagramType = diagramType;
        this.name = name;
    }

    public String getDiagramType() {
        return diagramType;
    }

    public String getName() {
        return name;
    }
}
