package app.actions;

import app.project.Project;
import app.project.ProjectEvent;

/**
 * Sends action tasks of a project to the team server: each task that serves the project's server
 * kind is checked and prepared against a session of the project, then handed to the action
 * manager, which runs it within the server's scope (dropped while offline).
 */
public final class TaskDispatcher {

    private TaskDispatcher() {
    }

    public static void submit(Project project, ActionTask[] tasks) {
        ActionManager manager = ActionManager.getInstance();
        ProjectEvent mode = project.getUxVersion();
        ActionSession session = manager.createSession(project, project.openProjectForEdit(), mode);
        for (ActionTask task : tasks) {
            if (task.supportsEvent(mode) && task.isEnabled(session) && task.prepare(session)) {
                manager.dispatchAction(task.getRunMode(), mode, new TaskAction(task));
            }
        }
    }

    /** A task as the action manager sends actions: named by the task's code. */
    private static final class TaskAction extends BrowserManager {
        private final ActionTask task;

        TaskAction(ActionTask task) {
            this.task = task;
        }

        @Override
        public String getCommand() {
            return task.getCode();
        }

        @Override
        public String getTarget() {
            return task.getClass().getSimpleName();
        }

        @Override
        public void execute(ScopedSession scope) {
            task.execute(scope);
        }
    }
}
