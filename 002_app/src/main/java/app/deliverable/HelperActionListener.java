package app.deliverable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.WorkItemBuilder;

/**
 * Adds a work item form part.
 */
final class HelperActionListener implements ActionListener {

    final WorkItemBuilder helper;

    /**
     * Instantiates a new helper action listener.
     * 
     * @param helper
     *            the helper
     */
    HelperActionListener(WorkItemBuilder helper) {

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

        // Each action adds one more form part, so repeated clicks add several.
        this.helper.addWorkItemFormPart();
    }
}
