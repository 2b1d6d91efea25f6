package app.project;

/** Tells the project's listeners, after the change, that its server version changed. */
class UxVersionNotifier implements Runnable {
    private final Project project;
    private final ProjectEvent oldVersion;

    UxVersionNotifier(Project project, ProjectEvent oldVersion) {
        this.project = project;
        this.oldVersion = oldVersion;
    }

    public void run() {
        project.firePropertyChange(Project.UX_VERSION_KEY, oldVersion, project.getUxVersion(), false);
    }
}
