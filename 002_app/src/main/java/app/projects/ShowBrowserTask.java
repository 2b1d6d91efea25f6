package app.projects;

/** Lays the panel out again once the grid view is back. */
class ShowBrowserTask implements Runnable {
    final ProjectsPanel panel;

    ShowBrowserTask(ProjectsPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.revalidate();
        panel.repaint();
    }
}
