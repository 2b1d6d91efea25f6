package app.storage;

import app.actions.ActionTask;
import app.actions.TaskDispatcher;
import app.project.Project;

/**
 * A record of the user-story database (the rows its tables read, {@link Entity2}), and which
 * projects can work with a team server: those the server knows by an id.
 */
public abstract class Record implements Entity {

    protected Record() {
    }

    /** Sends the tasks to the project's team server, in order; a project the server does not know sends nothing. */
    public static void submit(Project project, ActionTask[] tasks) {
        if (isSupported(project)) {
            TaskDispatcher.submit(project, tasks);
        }
    }

    /**
     * Brings a team project that is offline up to date with its server connection: its online
     * state is read again from the project's configuration.
     */
    public static void ensureOpen(Project project, java.awt.Component parent) {
        if (!project.isOnline() && isSupported(project)) {
            project.updateOnlineMode();
        }
    }

    public static boolean isSupported(Project project) {
        String id = project.getConfigHolder().getId();
        return id != null && !id.isEmpty();
    }
}
