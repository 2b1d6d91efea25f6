package app.activity;

import javax.swing.SwingUtilities;

/**
 * Every outcome, cancel included, schedules the refresh that clears suppressRevisionAlert; only
 * success and accept redisplay the selected step.
 */
class ShowDeliverableCallback implements FolderModel {

    final ShowDeliverableAction action;

    ShowDeliverableCallback(ShowDeliverableAction action) {
        this.action = action;
    }

    public void useWorkingRevision() {
        action.panel.showStep(action.panel.selectedStep);
        scheduleRefresh();
    }

    public void useNewRevision() {
        action.panel.showStep(action.panel.selectedStep);
        scheduleRefresh();
    }

    public void decideLater() {
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        SwingUtilities.invokeLater(new StartRefreshTask(this));
    }

}
