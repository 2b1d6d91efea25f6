package app.progress;

import app.util.Logger2;

/**
 * A long task that reports its progress: a title, the message of its current step and a value
 * between a minimum and a maximum (or none, while indeterminate). {@link #start()} and
 * {@link #finish()} frame a run; the run's time and last message are logged when it finishes.
 */
public abstract class BaseTransformer {
    private String title;
    private String message;
    private int minimum;
    private int maximum;
    private int progress;
    private boolean indeterminate;
    private long startedAt = -1;

    /** Runs the task. */
    public abstract void execute();

    /** Makes the task ready to run again. */
    public abstract void reset();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getMaximum() {
        return maximum;
    }

    /** Sets the value, kept between the minimum and the maximum. */
    public void setProgress(int progress) {
        this.progress = Math.max(minimum, Math.min(maximum, progress));
    }

    public int getProgress() {
        return progress;
    }

    /** Starts a run at the minimum. */
    public void start() {
        startedAt = System.currentTimeMillis();
        progress = minimum;
    }

    /** Ends the run started by {@link #start()}. */
    public void finish() {
        long took = startedAt < 0 ? 0 : System.currentTimeMillis() - startedAt;
        startedAt = -1;
        Logger2.info(title + ": " + message + " (" + progress + " of " + maximum + ", " + took + " ms)");
    }

    /** Whether a run has started and not finished. */
    public boolean isRunning() {
        return startedAt >= 0;
    }
}
