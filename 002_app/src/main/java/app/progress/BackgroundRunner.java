package app.progress;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Runs a long task for a component: the component's window shows the wait cursor while the task
 * runs, between the task's start and finish. A failure is logged and told in a message.
 */
public class BackgroundRunner {

    public static void run(Component parent, BaseTransformer task) {
        Window window = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        Cursor cursor = window == null ? null : window.getCursor();
        if (window != null) {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        task.start();
        try {
            task.execute();
        } catch (RuntimeException e) {
            // a task that fails is told to the user and logged
            app.util.Logger2.error(task.getTitle(), e);
            app.box.Dialogs.showMessage(parent, task.getTitle() + " failed: " + e, task.getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
        } finally {
            // A task that framed its own run (v.action.BaseTransformer's endBusy) has finished it.
            if (task.isRunning()) {
                task.finish();
            }
            if (window != null) {
                window.setCursor(cursor);
            }
        }
    }
}
