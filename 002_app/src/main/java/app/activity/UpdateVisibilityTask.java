package app.activity;

class UpdateVisibilityTask implements Runnable {
    
    final ActivityPanel panel;
    
    UpdateVisibilityTask(ActivityPanel panel) {
        this.panel = panel;
    }
    
    public void run() {
        // Does nothing while the revision panel is not on screen, hidden or not yet displayed.
        if (panel.revisionPanel.isShowing())
            panel.showRevisionNotice();
    }
}
