package app.activity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JButton;

import app.archive.ArchiveSupport;

/**
 * Reacts only to "skip" and "completed" property changes, resetting the owner's skip, complete and
 * artifact buttons from its current step.
 */
class PropertyChangeHandler implements PropertyChangeListener {
    final ActivityPanel owner;
    PropertyChangeHandler(ActivityPanel p) {
        owner = p;
    }

    public void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();

        if ("skip".equals(name) || "completed".equals(name)) {
            boolean showSkip = true;
            boolean showComplete = false;

            // A closed step shows skip (as re-open) and hides complete; an open one shows what
            // the step's state allows, as the panel does when it shows the step.
            if (ArchiveSupport.isClosed(owner.currentStep)) {
                showSkip = true;
                showComplete = false;
            } else {
                if (owner.currentStep.isOptional()) {
                    showSkip = ArchiveSupport.canSkipOptional(owner.currentStep);
                } else {
                    showSkip = ArchiveSupport.canSkip(owner.currentStep);
                }
                showComplete = ArchiveSupport.canComplete(owner.currentStep);
            }

            owner.skipButton.setVisible(showSkip);
            owner.updateSkipButton(owner.currentStep);

            // Artifact buttons are enabled only while the current step is neither completed nor
            // locked.
            boolean enable = !owner.currentStep.getCompleted() && !ArchiveSupport.isLocked(owner.currentStep);
            for (Iterator it = owner.artifactButtons.iterator(); it.hasNext();) {
                final JButton jb = (JButton) it.next();
                jb.setEnabled(enable);
            }
            owner.completeButton.setVisible(showComplete);
        }
    }
}
