package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.box.Dialogs;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.FormDiagram;
import app.diagram.Presentable;
import app.archive.ActivationHelper;
import app.archive.ArchiveSupport;
import app.archive.ChangeTracker;
import app.i18n.Messages;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.revision.RevisionServiceLocator;
import app.ui.VcsClient;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.WorkItemDefinition;
import app.artifact.ProjectSchemeRules;

/**
 * A listener to implement a completeAction
 */
class CompleteFormListener implements ActionListener {

    /**
     * The current process step form
     */
    final EAProcessStepModel form;

    /**
     * The element representing the questionnaire responses
     */
    final ChildItem element;

    /**
     * The definition the form shows (null: its first step's)
     */
    final WorkItemDefinition definition;

    /**
     * The panel this controls
     */
    final ProcessStepsPanel panel;


    /**
     * Creates a new listener that sets the status to complete and
     * either opens a new diagram or if it exists opens the other diagram
     *
     * @param panel The panel this controls
     * @param form The form to use
     * @param sourceElement The element representing the questionnaire responses
     * @param definition The definition the form shows, shown again once completed
     */
    CompleteFormListener(ProcessStepsPanel panel, EAProcessStepModel form, ChildItem sourceElement, WorkItemDefinition definition) {
        this.panel = panel;
        this.form = form;
        this.element = sourceElement;
        this.definition = definition;
    }

    /**
     * For the status that labels the button "Complete", this completes the form. For any other
     * status it only navigates back to the form's diagram.
     */
    public void actionPerformed(ActionEvent e) {

        JScrollPane someComponent = panel.getScrollPane();

        /*
         * Set the state of the form and mark as deleted
         */
        if (form.getStatus() == 2) {

            // The scheme confirmation comes first; declining it aborts before the yes/no prompt
            // appears.
            boolean schemeOk = ProjectSchemeRules.confirmSchemeChange(someComponent, element);

            if (!schemeOk)
                return;

            String msg = Messages.get("Are you sure you want to complete this form?");
            int accept =
                    Dialogs.confirm(someComponent, msg,
                            Messages.get("Complete Form"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (accept == JOptionPane.YES_OPTION) {

                // In a project kept on the team server, the completed step is committed through its
                // version control (where a client is signed in). None of the local steps below run
                // in that case.
                VcsClient client = RevisionServiceLocator.getInstance().getVcsClient();
                if (element.getModelRepository().getProject().isShared() && client != null) {
                    /*
                     * Save this change through the collab service
                     */
                    element.setCompleted(true);
                    client.commit(panel.getScrollPane(), element.getModelRepository().getProject(), new Diagram[0],
                            "Complete " + form.getNickname(), new ModelElement2[] { element });
                }
                else {

                    // The tracker records the element before it is changed, so the sync can pick
                    // up the change.
                    ChangeTracker tracker = new ChangeTracker(element.tryGetProject());
                    tracker.track(element);

                    // Completing the form completes the step holding its responses.
                    element.setCompleted(true);

                    ActivationHelper.activate(element);

                    ArchiveSupport.syncElement(someComponent, element, tracker);

                    /*
                     * If created from a dialogue
                     */
                    ArchitectureElement statedSituation = form.getEnterpriseArchitecture();

                    // For this situation kind the form is shown again instead of opening a
                    // diagram.
                    if (statedSituation.getKind() == 4) {

                        panel.showElements(form, definition);

                    } else {

                        // The status is read again here, after activation and sync. This branch
                        // sits inside the status 2 check, so case 1 applies only if those calls
                        // changed the status.
                        switch (form.getStatus()) {

                            case 1 :

                        /*
                         * Try opening or creating a new view
                         */
                                DiagramHolder diagramCatalog = statedSituation.getModelRepository().getDiagramHolder();

                                diagramCatalog.openDiagram(FormDiagram.create(diagramCatalog, form, true));
                                break;


                            case 2 :

                                DiagramHolder dc = statedSituation.getModelRepository().getDiagramHolder();

                                String catalogItemId = statedSituation.getDiagramId();
                                Diagram currentDiagram = (catalogItemId == null ? null : dc.findDiagram(catalogItemId));

                                // The situation's diagram is opened only if it exists and is not a
                                // form; otherwise nothing opens.
                                if (currentDiagram != null && !(currentDiagram instanceof FormDiagram))
                                    dc.openDiagram(currentDiagram);
                                break;
                        }
                    }
                }
            }
        }
        else {

            // The form's status is left unchanged here, and its diagram is created if it is
            // missing.
            ArchiveSupport.openDialog(
                    FormDiagram.create(form.getModelRepository().getDiagramHolder(), form, true),
                    null, Presentable.NavigateLabel, false, null, null);
        }
    }

}
