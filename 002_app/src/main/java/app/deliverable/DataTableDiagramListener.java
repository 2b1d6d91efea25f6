package app.deliverable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.WorkItemBuilder;

/**
 * Adds a data table diagram artifact.
 */
final class DataTableDiagramListener implements ActionListener {

    final WorkItemBuilder helper;

    /**
     * Instantiates a new data table diagram listener.
     * 
     * @param helper
     *            the helper
     */
    DataTableDiagramListener(WorkItemBuilder helper) {

        super();
        this.helper = helper;
    }

    /**
     * Handles the action.
     * 
     * @param event
     *            the event
     */
    public void actionPerformed(ActionEvent event) {

        // The type is fixed, so no chooser is shown, unlike DiagramTypeListener.
        this.helper.addDiagramArtifact("DataTableDiagram");
    }
}
