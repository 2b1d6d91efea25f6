package app.task;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import app.i18n.Messages;
import app.util.UiScale;

/**
 * A piece of work that shows how far it has got: a message and a progress bar, with a Cancel
 * button that calls {@link #cancel()}. {@link app.worker.TaskRunner} runs {@link #execute()} on a
 * worker thread while the progress shows; the work brackets itself with {@link #begin()} and
 * {@link #end()}, and the progress closes at the end or on {@link #close()}.
 */
public abstract class ProgressTask {

    private final JProgressBar progressBar = new JProgressBar();
    private final JLabel messageLabel = new JLabel(" ");
    private final JPanel progressPanel = new JPanel(new BorderLayout());
    private Component ownerComponent;
    private volatile boolean running;

    protected ProgressTask() {
        JButton cancelButton = new JButton(Messages.get("Cancel"));
        cancelButton.addActionListener(e -> cancel());
        JPanel buttons = new JPanel();
        buttons.add(cancelButton);
        progressPanel.setBorder(UiScale.getInstance().createEmptyBorder(10, 10, 10, 10));
        progressPanel.add(messageLabel, BorderLayout.NORTH);
        progressPanel.add(progressBar, BorderLayout.CENTER);
        progressPanel.add(buttons, BorderLayout.SOUTH);
    }

    /** Does the work; runs on the worker thread the runner starts. */
    public abstract void execute();

    /** Stops the work, as the progress's Cancel button asks. */
    public abstract void cancel();

    /** The component the runner shows the progress over, and the work's messages are shown on. */
    public Component getOwnerComponent() {
        return ownerComponent;
    }

    public void setOwnerComponent(Component ownerComponent) {
        this.ownerComponent = ownerComponent;
    }

    /** The message, bar and Cancel button the runner shows. */
    public JPanel getProgressPanel() {
        return progressPanel;
    }

    /** Whether the work has begun and not yet ended. */
    public boolean isRunning() {
        return running;
    }

    protected void begin() {
        running = true;
    }

    /** The work is over: the progress closes. */
    protected void end() {
        running = false;
        close();
    }

    /** Closes the progress window (the work itself goes on unless it is cancelled). */
    protected void close() {
        onEventThread(() -> {
            Window window = SwingUtilities.getWindowAncestor(progressPanel);
            if (window != null) {
                window.dispose();
            }
        });
    }

    private String title;
    private boolean resizable = true;

    /** The title of the progress window. */
    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    /** Whether the progress window may be resized. */
    public boolean isResizable() {
        return resizable;
    }

    protected void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    /** The bar's mode: 0 for work of no known length (the bar runs on its own), else it counts steps. */
    protected void setMode(int mode) {
        setIndeterminate(mode == 0);
    }

    /** The number of steps the bar counts to; negative while not known (the bar keeps its range). */
    protected void setIndex(int steps) {
        if (steps >= 0) {
            setMaximum(steps);
        }
    }

    /** The step the bar stands at. */
    protected void setPosition(int step) {
        setValue(step);
    }

    protected void setIndeterminate(boolean indeterminate) {
        onEventThread(() -> progressBar.setIndeterminate(indeterminate));
    }

    protected void setMinimum(int minimum) {
        onEventThread(() -> progressBar.setMinimum(minimum));
    }

    protected void setMaximum(int maximum) {
        onEventThread(() -> progressBar.setMaximum(maximum));
    }

    protected void setValue(int value) {
        onEventThread(() -> progressBar.setValue(value));
    }

    /** One more unit of the work is done. */
    protected void step() {
        onEventThread(() -> progressBar.setValue(progressBar.getValue() + 1));
    }

    protected void setMessage(String message) {
        onEventThread(() -> messageLabel.setText(message));
    }

    /** The bar's value now (on the event thread, once the changes queued before are applied). */
    public int getProgressValue() {
        return progressBar.getValue();
    }

    private static void onEventThread(Runnable change) {
        if (SwingUtilities.isEventDispatchThread()) {
            change.run();
        } else {
            SwingUtilities.invokeLater(change);
        }
    }
}
