package app.diagramchooser;

import app.diagram.Diagram;

/**
 * What was picked in a DiagramChooser: a diagram (with its type), or a bare diagram type when a
 * new diagram of that type is wanted (then getDiagram is null).
 */
public final class DiagramChoice {

    private final String diagramType;
    private final Diagram diagram;

    DiagramChoice(String diagramType, Diagram diagram) {
        this.diagramType = diagramType;
        this.diagram = diagram;
    }

    public String getDiagramType() {
        return diagramType;
    }

    public Diagram getDiagram() {
        return diagram;
    }
}
