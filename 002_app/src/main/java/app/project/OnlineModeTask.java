package app.project;

/** Tells the project's listeners, after the change, that its online mode changed. */
class OnlineModeTask implements Runnable {
    private final Project project;
    private final OnlineMode oldMode;

    OnlineModeTask(Project project, OnlineMode oldMode) {
        this.project = project;
        this.oldMode = oldMode;
    }

    public void run() {
        project.firePropertyChange(Project.UX_ONLINE_MODE_KEY, oldMode, project.getOnlineMode(), false);
    }
}
