package app.project;

/** Tells the project's listeners that a save-as finished; they hear of it only when it saved. */
class SaveResultNotifier implements Runnable {
    private final Project project;
    private final boolean saved;

    SaveResultNotifier(Project project, boolean saved) {
        this.project = project;
        this.saved = saved;
    }

    public void run() {
        if (saved) {
            project.fireSaved();
        }
    }
}
