package app.project;

/** Tells the project's listeners, after the change, that its read-only state changed. */
class ReadonlyTask implements Runnable {
    private final Project project;
    private final boolean oldValue;

    ReadonlyTask(Project project, boolean oldValue) {
        this.project = project;
        this.oldValue = oldValue;
    }

    public void run() {
        project.firePropertyChange(Project.UX_READ_ONLY_KEY, Boolean.valueOf(oldValue), Boolean.valueOf(project.isReadonly()), false);
    }
}
