package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 * The grid tool bar's Visualize: shows the selected elements on a new diagram of the project,
 * named after the grid, and opens it. Elements the diagram already shows are not shown twice.
 */
class VisualizeListener implements ActionListener {

    /** The diagram type the elements are drawn on. */
    static final String DIAGRAM_TYPE = "ClassDiagram";

    private final GridPanel owner;

    VisualizeListener(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ModelElement2[] elements = owner.getSelectedModelElements();
        if (elements == null || elements.length == 0) {
            return;
        }
        Diagram diagram = owner.getProject().getDiagramHolder().createDiagram(DIAGRAM_TYPE, owner.getGrid().getName(), true, false);
        for (ModelElement2 element : elements) {
            if (diagram.presentationOf(element) == null) {
                DiagramElement2 shape = diagram.createElement(element.getModelType());
                if (shape != null) {
                    shape.setModelElement(element);
                }
            }
        }
        owner.getProject().getDiagramHolder().openDiagram(diagram);
    }
}
