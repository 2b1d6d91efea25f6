package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ActivationHelper;
import app.archive.ArchiveSupport;
import app.archive.ChangeTracker;
import app.artifact.ProjectSchemeRules;
import app.box.Dialogs;
import app.i18n.Messages;
import app.revision.RevisionAction;
import app.revision.RevisionServiceLocator;

/**
 * Completes the current step only after scheme rules and the confirmation both pass; any confirm
 * answer but Yes aborts.
 */
class CompleteStepAction implements ActionListener {
    
    final ActivityPanel panel;
    
    CompleteStepAction(ActivityPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed(ActionEvent ev) {
        // Scheme rules can veto before the user is even asked to confirm.
        if (!ProjectSchemeRules.confirmSchemeChange(panel.completeButton, 
                panel.currentStep))
            return;
        int rc = Dialogs.showConfirm(SwingUtilities.getRoot(panel.completeButton), 
            Messages.getMessage("Are you sure you want to complete current step?"), 
            Messages.getMessage("Complete Step"), JOptionPane.YES_NO_OPTION, 
            JOptionPane.QUESTION_MESSAGE);
        if (rc != JOptionPane.YES_OPTION)
            return;
        // Server-backed models only send a COMPLETE request (a work item's step is completed by it,
        // RevisionAction.request); the panel shows the step as the model then holds it.
        if (panel.currentStep.getModelRepository().getModel().isServerBacked()) {
            RevisionServiceLocator.getInstance().getService().request(panel.skipButton, 
                    RevisionAction.COMPLETE, panel.currentStep.getId(), 
                    new StringBuilder().append("Complete ").append(panel.getStepLabel()).toString());
            panel.reloadCurrent();
        } else {
            // The step is tracked before it is changed, and finishOperation receives that same tracker.
            ChangeTracker tracker = new ChangeTracker(panel.currentStep.tryGetProject());
            tracker.track(panel.currentStep);
            panel.currentStep.setCompleted(true);
            ActivationHelper.activate(panel.currentStep);
            ArchiveSupport.finishOperation(panel.completeButton, panel.currentStep, tracker);
            panel.reloadCurrent();
        }
    }
}
