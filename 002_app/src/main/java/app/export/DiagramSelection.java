package app.export;

import java.awt.Rectangle;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/**
 * What was picked of a diagram to export: the diagram, and the shape whose area is wanted (with
 * its bounds), or no shape (and no bounds) for the whole diagram.
 */
public class DiagramSelection {

    private final Diagram diagram;
    private final DiagramElement2 owningElement;

    public DiagramSelection(Diagram diagram, DiagramElement2 owningElement) {
        this.diagram = diagram;
        this.owningElement = owningElement;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public DiagramElement2 getOwningElement() {
        return owningElement;
    }

    public Rectangle getBounds() {
        return owningElement == null ? null
                : new Rectangle(owningElement.getX(), owningElement.getY(), owningElement.getWidth(), owningElement.getHeight());
    }
}
