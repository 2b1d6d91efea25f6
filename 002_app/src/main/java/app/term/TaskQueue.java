package app.term;

import javax.swing.SwingUtilities;

/**
 * Runs the tasks handed to it one after another on the event thread, after the event being
 * handled.
 */
public final class TaskQueue {

    private static final TaskQueue INSTANCE = new TaskQueue();

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
