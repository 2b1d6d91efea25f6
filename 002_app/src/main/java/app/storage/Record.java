package app.storage;

import java.awt.Component;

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

    public static boolean isSupported(Project project) {
        String id = project.getConfigHolder().getId();
        return id != null && !id.isEmpty();
    }

    /**
     * Asks to connect a project that a team server keeps and that is not online: the user is signed
     * in to the team server where not yet (a failed sign-in is shown), then the project reads its
     * online mode again from the state of its link (ensureOpen). The user may be refused, so the
     * caller asks whether the project is online afterwards.
     */
    public static void promptConnect(Project project, Component parent) {
        if (isSupported(project) && !project.isOnline()) {
            new app.scrum.ScrumLauncher(true).open(project);
            ensureOpen(project, parent);
        }
    }

    /**
     * Before the caller asks whether a project that a team server keeps is online, an offline one
     * reads its online mode again from the state of its link (the caller's window is the parent of
     * what the check shows).
     */
    public static void ensureOpen(Project project, Component parent) {
        if (isSupported(project) && !project.isOnline()) {
            project.updateOnlineMode();
        }
    }
}
