package app.term;

import app.diagram.Diagram;
import app.diagram.DiagramDefaults;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.workitem.transit.ModelElement2;

/**
 * Draws elements on a new diagram of a type that shows them (named after the first element) and,
 * when asked, opens it. Without a diagram type nothing is made.
 */
public class CreateElementsTask implements Runnable {

    private final ModelElement2[] elements;
    private final DiagramHolder diagrams;
    private final String diagramType;
    private final boolean autoLayout;
    private final boolean withChildren;
    private final boolean open;

    /** The defaults are those the holder makes its new diagrams with. */
    public CreateElementsTask(ModelElement2[] elements, DiagramHolder diagrams, DiagramDefaults defaults, String diagramType,
            boolean autoLayout, boolean withChildren, boolean open) {
        this.elements = elements;
        this.diagrams = diagrams;
        this.diagramType = diagramType;
        this.autoLayout = autoLayout;
        this.withChildren = withChildren;
        this.open = open;
    }

    @Override
    public void run() {
        if (diagramType == null || elements == null || elements.length == 0) {
            return;
        }
        Diagram diagram = diagrams.createDiagram(diagramType, elements[0].getName(), autoLayout, false);
        for (ModelElement2 element : elements) {
            draw(diagram, element);
            if (withChildren) {
                for (ModelElement2 child : element.toChildrenArray()) {
                    draw(diagram, child);
                }
            }
        }
        if (open) {
            diagrams.openDiagram(diagram);
        }
    }

    private void draw(Diagram diagram, ModelElement2 element) {
        if (diagram.presentationOf(element) == null) {
            DiagramElement2 shape = diagram.createElement(element.getModelType());
            if (shape != null) {
                shape.setModelElement(element);
            }
        }
    }
}
