package app.activity;

class UpdateVisibilityTask implements Runnable {
    
    final ActivityPanel panel;
    
    UpdateVisibilityTask(ActivityPanel panel) {
        this.panel = panel;
    }
    
    public void run() {
        // Does nothing while the revision panel is not on screen, hidden or not yet displayed, or
        // while a dialog is open over it.
        if (panel.revisionPanel.isShowing() && !isDialogOpen())
            panel.showRevisionNotice();
    }

    private static boolean isDialogOpen() {
        for (java.awt.Window window : java.awt.Window.getWindows())
            if (window instanceof java.awt.Dialog && ((java.awt.Dialog) window).isModal() && window.isShowing())
                return true;
        return false;
    }
}
