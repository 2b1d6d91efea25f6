package diagram.export;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/** A diagram of an export with the shapes of it that are exported. */
public class ExportGroup {
    private final Diagram diagram;
    private final DiagramElement2[] elements;

    public ExportGroup(Diagram diagram, DiagramElement2[] elements) {
        this.diagram = diagram;
        this.elements = elements;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public DiagramElement2[] getElements() {
        return elements;
    }
}
