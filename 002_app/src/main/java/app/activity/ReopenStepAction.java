package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.archive.ChangeTracker;
import app.box.Dialogs;
import app.i18n.Messages;
import app.revision.RevisionAction;
import app.revision.RevisionServiceLocator;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;

/**
 * Toggles the current step: a closed (skipped or completed) step is re-opened, any other is
 * skipped. Server-backed models send a revision request; others change the model locally through a
 * ChangeTracker.
 */
class ReopenStepAction implements ActionListener {

    final ActivityPanel panel;

    ReopenStepAction(ActivityPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ev) {
        // Blocking dependencies stop a skip as well as a re-open: the user gets the list and
        // nothing changes.
        if (!ArchiveSupport.getSatisfiedElements(panel.currentStep).isEmpty()) {
            String text = 
                    Messages.getMessage("In order to re-open current step.\nPlease re-open the following first:\n");
            ArrayList nodes = ArchiveSupport.getSatisfiedElements(panel.currentStep);
            for (Iterator i = nodes.iterator(); i.hasNext(); ) {
                Object node = i.next();
                // Nodes other than deliverables and sections add nothing to the message.
                if (node instanceof ArtifactDocument) {
                    ArtifactDocument doc = (ArtifactDocument) node;
                    text += Messages.getMessage("\nDeliverable \"{0}\"", 
                            new String[] { doc.getNickname() });
                } else if (node instanceof Classifier) {
                    Classifier section = (Classifier) node;
                    ArtifactDocument doc = section.getDeliverable();
                    // A section whose deliverable is also listed is shown indented; otherwise its
                    // deliverable is named alongside it.
                    if (nodes.contains(doc)) 
                        text += Messages.getMessage("\n  Section \"{0}\"", 
                            new String[] { section.getNickname() });
                    else
                        text += Messages.getMessage("\nSection \"{0}\" under deliverable \"{1}\"", 
                            new String[] { section.getNickname(), doc.getNickname() });
                }
            }
            Dialogs.showMessage(SwingUtilities.getRoot(panel.skipButton), text, 
                    Messages.getMessage("Re-open Step"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (ArchiveSupport.isClosed(panel.currentStep)) {
            int rc = Dialogs.showConfirm(SwingUtilities.getRoot(panel.skipButton), 
                Messages.getMessage("Are you sure you want to re-open current step?"), 
                Messages.getMessage("Re-open Step"), JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE);
            // Any answer but Yes cancels.
            if (rc != JOptionPane.YES_OPTION)
                return;
            // Server-backed models send a request (which changes a work item's step locally,
            // RevisionAction.request); it carries the step id and a label such as "Re-open " plus
            // the step label.
            if (panel.currentStep.getModelRepository().getModel().isServerBacked()) {
                RevisionServiceLocator.getInstance().getService().request(panel.skipButton, 
                        RevisionAction.REOPEN, panel.currentStep.getId(), 
                        new StringBuilder().append("Re-open ").append(panel.getStepLabel()).toString());
                panel.showStep(panel.selectedStep);
            } else {
                ChangeTracker tracker = new ChangeTracker(panel.currentStep.tryGetProject());
                tracker.track(panel.currentStep);
                panel.currentStep.setSkip(false);
                panel.currentStep.setCompleted(false);
                ArchiveSupport.visitOperation(panel.skipButton, panel.currentStep, tracker);
                panel.showStep(panel.selectedStep);
            }
        } else if (Dialogs.showConfirm(SwingUtilities.getRoot(panel.skipButton), 
                Messages.getMessage("Are you sure you want to skip current step?"), 
                Messages.getMessage("Skip Step"), JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            if (panel.currentStep.getModelRepository().getModel().isServerBacked()) {
                RevisionServiceLocator.getInstance().getService().request(panel.skipButton, 
                        RevisionAction.SKIP, panel.currentStep.getId(), 
                        new StringBuilder().append("Skip ").append(panel.getStepLabel()).toString());
                panel.reloadCurrent();
            } else {
                panel.currentStep.setSkip(true);
                ChangeTracker tracker = new ChangeTracker(panel.currentStep.tryGetProject());
                tracker.track(panel.currentStep);
                ArchiveSupport.archiveAttribute(panel.skipButton, panel.currentStep, tracker);
                // With exactly one element in the activity skipStep is called; with more, the
                // current step is only reloaded in place.
                if (panel.getElement().getDetailStepsCreating(true).metaModelElementCount() == 1)
                    panel.skipStep();
                else
                    panel.reloadCurrent();
            }
        }
    }
}
