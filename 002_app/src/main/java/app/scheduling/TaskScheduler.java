package app.scheduling;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Work queued to run later on the event thread for the project shown (the workbench's refreshes of
 * its menus and counters). Clearing it (the project closed) drops what has not run yet.
 */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Set<Runnable> pending = new LinkedHashSet<>();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the event thread after what is queued there, unless cleared before. */
    public void schedule(Runnable task) {
        synchronized (this) {
            pending.add(task);
        }
        SwingUtilities.invokeLater(() -> {
            boolean due;
            synchronized (this) {
                due = pending.remove(task);
            }
            if (due) {
                task.run();
            }
        });
    }

    public synchronized void clear() {
        pending.clear();
    }
}
