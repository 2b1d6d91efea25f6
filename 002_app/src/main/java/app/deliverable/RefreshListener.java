package app.deliverable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.WorkItemBuilder;

/**
 * Adds an HTML text artifact.
 */
final class RefreshListener implements ActionListener {

    final WorkItemBuilder helper;

    /**
     * Instantiates a new refresh listener.
     * 
     * @param helper
     *            the helper
     */
    RefreshListener(WorkItemBuilder helper) {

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

        // Each action adds another HTML text artifact. Repeated clicks add duplicates.
        this.helper.addHtmlTextArtifact();
    }
}
