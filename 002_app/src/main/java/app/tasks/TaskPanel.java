/*
 * Starts the task the first time the panel becomes showing, through a hierarchy listener. The
 * started flag keeps later show events from running it again. The task runs in the SwingWorker's
 * background method. done() runs on the event thread. It fills the bar and shows either the
 * translated "Done" or the failure's message.
 */
package app.tasks;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import app.bridge.Task;
import app.dialog.DialogBase;
import app.i18n.Translator;

/** Runs a task once it is shown, off the event thread: its name, a bar while it runs, then done or its error. */
public class TaskPanel extends DialogBase {

    private final JLabel state = new JLabel();

    private final JProgressBar bar = new JProgressBar();

    public TaskPanel(Task task) {
        setLayout(new BorderLayout(4, 4));
        setDialogTitle(task.getName());
        add(new JLabel(task.getName()), BorderLayout.NORTH);
        add(bar, BorderLayout.CENTER);
        add(state, BorderLayout.SOUTH);
        bar.setIndeterminate(true);
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing() && !started) {
                started = true;
                run(task);
            }
        });
    }

    private boolean started;

    private void run(Task task) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                task.run();
                return null;
            }

            @Override
            protected void done() {
                bar.setIndeterminate(false);
                bar.setValue(bar.getMaximum());
                try {
                    get();
                    state.setText(Translator.getInstance().translate("Done"));
                } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
                    // An ExecutionException wraps what task.run threw, so its cause's message is
                    // shown. String.valueOf turns a null message into the text "null".
                    state.setText(String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
                }
            }
        }.execute();
    }
}
