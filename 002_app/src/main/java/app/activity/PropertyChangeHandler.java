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

            // When allNodesSatisfyC holds, skip is shown and complete hidden whatever the
            // read-only state.
            if (ArchiveSupport.allNodesSatisfyC(owner.currentStep)) {
                showSkip = true;
                showComplete = false;
            } else {
                if (owner.currentStep.isReadOnly()) {
                    showSkip = ArchiveSupport.isAttributeRestricted(owner.currentStep);
                } else {
                    showSkip = ArchiveSupport.isAttributeArchivable(owner.currentStep);
                }
                showComplete = ArchiveSupport.isAttributeLocked(owner.currentStep);
            }

            owner.skipButton.setVisible(showSkip);
            owner.updateSkipButton(owner.currentStep);

            // Artifact buttons are enabled only while allNodesSatisfyB does not hold for the
            // current step.
            boolean enable = !ArchiveSupport.allNodesSatisfyB(owner.currentStep);
            for (Iterator it = owner.artifactButtons.iterator(); it.hasNext();) {
                final JButton jb = (JButton) it.next();
                jb.setEnabled(enable);
            }
            owner.completeButton.setVisible(showComplete);
        }
    }
}
