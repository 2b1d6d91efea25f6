package app.workitem.transit;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs a change of the shapes' element nodes on the event dispatch thread and returns when it is
 * done, so what the task hands back can be read right after the call.
 */
public final class ThreadRunner {

    private ThreadRunner() {
    }

    /** Runs the task at once on the event dispatch thread, else waits for it to run there. */
    public static void run(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
