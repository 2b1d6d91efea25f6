package app.projects;

/** Lays the panel out again after rows were removed. */
class RefreshTask implements Runnable {
    final ProjectsPanel panel;

    RefreshTask(ProjectsPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.revalidate();
        panel.repaint();
    }
}
