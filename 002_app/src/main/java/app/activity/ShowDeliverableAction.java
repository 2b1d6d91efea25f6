package app.activity;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.workitem.transit.TimerEventRef;

class ShowDeliverableAction implements ActionListener {

    final ActivityPanel panel;

    ShowDeliverableAction(ActivityPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ev) {
        Component owner = SwingUtilities.getRoot(panel.revisionPanel);
        TimerEventRef ref = panel.currentStep.getWorkItem();
        ShowDeliverableCallback handler = new ShowDeliverableCallback(this);
        // Cleared only by FinishRefreshTask, three event-queue hops after the callback fires; if
        // the handler is never called, the flag stays set.
        panel.suppressRevisionAlert = true; // temporary suppressing
        LabelMouseListener.open(owner, panel.getElement(), ref, ref.getModelRepository().getProject(), handler);
    }
}
