package app.workitem.transit;

import app.project.Project;

/** Runs after a project of an older file format is opened: the project needs saving in the new format. */
public class OpenTask implements Runnable {
    private final Project project;
    private final Runnable callback;

    public OpenTask(Project project, Runnable callback) {
        this.project = project;
        this.callback = callback;
    }

    public void run() {
        project.markModified();
        if (callback != null) {
            callback.run();
        }
    }
}
