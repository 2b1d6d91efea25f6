/*
 * Opens a dialog listing diagrams for the host's selected element, passing the panel the element's
 * project and a one-element array holding the selection.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.dialog.DialogBuilder;
import app.project.Project;
import app.services.DiagramListPanel;
import app.workitem.transit.ModelElement2;

class ShowDiagramDialogAction implements ActionListener {
    final ModelElementMenuHost host;

    ShowDiagramDialogAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        DialogBuilder dialogbuilder = DialogBuilder.create(host.getParentWindow(), true);
        Project project = host.SELECT_GRID_MODEL.getModelRepository().getProject();
        dialogbuilder.setContent(new DiagramListPanel(project,
                                                new ModelElement2[] {
                                                    host.SELECT_GRID_MODEL
                                                }));
        // display, not show, is used here; DeleteElementAction reads its dialog result after show.
        dialogbuilder.display();
    }
}
