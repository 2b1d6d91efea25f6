package app.project;

/** Tells the project's listeners, after the change, that its just-in-time online mode changed. */
class JitModeNotifier implements Runnable {
    private final Project project;
    private final JitOnlineMode oldMode;

    JitModeNotifier(Project project, JitOnlineMode oldMode) {
        this.project = project;
        this.oldMode = oldMode;
    }

    public void run() {
        project.firePropertyChange(Project.JIT_ONLINE_MODE_KEY, oldMode, project.getJitOnlineMode(), false);
    }
}
