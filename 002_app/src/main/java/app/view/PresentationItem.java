package app.view;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/** An item a diagram presents: the diagram and its element (a shape). */
public class PresentationItem {

    private final Diagram diagram;
    private final DiagramElement2 element;

    public PresentationItem(Diagram diagram, DiagramElement2 element) {
        this.diagram = diagram;
        this.element = element;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public DiagramElement2 getElement() {
        return element;
    }
}
