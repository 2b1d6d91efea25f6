package app.chooser;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs a call on the event dispatch thread and hands back its result or its failure;
 * waits (at most 30 s) until a condition, read on the event dispatch thread, holds (a progress
 * task's result: once its progress window is gone), or until a search there finds something.
 * Call the waits from the test thread, never from the event dispatch thread.
 */
public final class OnEdt {

    private OnEdt() {
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !holds(condition); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Waits (at most 30 s) until the condition holds, read on the event dispatch thread only while no
     * progress window shows: a progress task's result, read once its work has ended.
     */
    public static void afterTask(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog
                        && Arrays.stream(((JDialog) w).getContentPane().getComponents()).anyMatch(JProgressBar.class::isInstance)) {
                    return false;
                }
            }
            return condition.getAsBoolean();
        });
    }

    /** Waits (at most 30 s) until the call, run on the event dispatch thread, gives other than null: that, else null. */
    public static <T> T shown(Callable<T> find) {
        try {
            for (int i = 0; i < 600; i++) {
                T found = onEdt(find);
                if (found != null) {
                    return found;
                }
                Thread.sleep(50);
            }
            return null;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean holds(BooleanSupplier condition) throws InterruptedException {
        boolean[] held = {false};
        try {
            SwingUtilities.invokeAndWait(() -> held[0] = condition.getAsBoolean());
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw (Error) e.getCause();
        }
        return held[0];
    }
}
