package app.deliverable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.diagramtype.DiagramTypeChoice;
import app.diagramtype.DiagramTypeChooser;
import app.i18n.Messages;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.WorkItemBuilder;

/**
 * Lets the user choose a diagram type and adds a diagram artifact of that
 * type.
 */
final class DiagramTypeListener implements ActionListener {

    final EAProcessStepModel diagram;

    final Component parent;

    final WorkItemBuilder helper;

    /**
     * Instantiates a new diagram type listener.
     * 
     * @param diagram
     *            the diagram
     * @param parent
     *            the parent
     * @param helper
     *            the helper
     */
    DiagramTypeListener(EAProcessStepModel diagram,
            Component parent,
            WorkItemBuilder helper) {

        super();
        this.diagram = diagram;
        this.parent = parent;
        this.helper = helper;
    }

    /**
     * Handles the action.
     * 
     * @param event
     *            the event
     */
    public void actionPerformed(ActionEvent event) {

        // choose diagram type
        DiagramTypeChoice choice = DiagramTypeChooser.choose(
                this.diagram.getModelRepository().getDiagramTypes(), true, null,
                Messages.get("Select Diagram Type"), this.parent);

        // When the chooser returns no choice, nothing is added.
        if (choice == null) {

            return;
        }

        // Only the types offered by the diagram's own model repository can be chosen.
        String type = choice.getDiagramType();

        // The chosen type string goes to the helper unchanged.
        this.helper.addDiagramArtifact(type);
    }
}
