package app.worker;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import app.task.ProgressTask;

/**
 * Runs a {@link ProgressTask} while its progress shows. Called on the event thread, it shows the
 * progress in a modal window over the owner and returns once the work has ended, the window
 * keeping the program's events going meanwhile; called on another thread, it does the work on
 * that thread.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static void execute(Component owner, ProgressTask task) {
        task.setOwnerComponent(owner);
        if (!SwingUtilities.isEventDispatchThread()) {
            task.execute();
            return;
        }
        Window window = owner == null ? null
                : owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        JDialog dialog = new JDialog(window, JDialog.DEFAULT_MODALITY_TYPE);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.setTitle(task.getTitle());
        dialog.setResizable(task.isResizable());
        dialog.setContentPane(task.getProgressPanel());
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        Thread worker = new Thread(task::execute, "progress-task");
        worker.start();
        // The task's end closes the window; that close is queued behind this call, so it runs
        // once the window shows, however soon the work ends.
        dialog.setVisible(true);
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
