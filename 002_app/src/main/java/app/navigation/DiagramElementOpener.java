package app.navigation;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 * Goes to a view of a model element: shows the diagram that holds the shape in front (its window
 * opened by the shell) and selects the shape there.
 */
public class DiagramElementOpener {

    public void open(DiagramElement2 shape, ModelElement2 element) {
        Diagram diagram = shape.getDiagram();
        diagram.getProject().getDiagramHolder().showElement(shape);
        diagram.setSelectedElement(shape);
    }
}
