/*
 * Action listener that shows an element's master view, or its first view if it has no master, in
 * the diagram set of the element's own project.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.workitem.transit.DiagramElement;

class ShowMasterViewAction implements ActionListener {
    final DiagramElement element;
    final SelectedShape diagram;
    ShowMasterViewAction(SelectedShape diagram, DiagramElement element) {
        this.diagram = diagram;
        this.element = element;
    }
    public void actionPerformed(ActionEvent e) {
        // The holder comes from the element's repository project, not from the shape.
        DiagramHolder diagramHolder = element.getModelRepository().getProject().getDiagramSet();
        DiagramElement2 diagramelement = element.getMasterModelViewOrFirstModelViewDiagramElement(diagramHolder);
        // When no view is found, the action does nothing.
        if (diagramelement != null) {
            diagramHolder.showElement(diagramelement);
        }
    }
}
