package app.storage;

import app.actions.ActionTask;
import app.actions.TaskDispatcher;
import app.project.Project;

/** Which projects can work with a team server: those the server knows by an id. */
public final class Record {

    private Record() {
    }

    /** Sends the tasks to the project's team server, in order; a project the server does not know sends nothing. */
    public static void submit(Project project, ActionTask[] tasks) {
        if (isSupported(project)) {
            TaskDispatcher.submit(project, tasks);
        }
    }

    public static boolean isSupported(Project project) {
        String id = project.getConfigHolder().getId();
        return id != null && !id.isEmpty();
    }
}
