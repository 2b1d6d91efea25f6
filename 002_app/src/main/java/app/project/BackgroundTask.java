package app.project;

import app.selection.Selection;
import app.task.BaseTransformer;
import app.task.TaskListener;
import app.workitem.transit.Environment;

/**
 * A task whose work is done in {@link #run()}. An optional listener is
 * notified from {@link #onStart()} and {@link #onFinish()}.
 */
public abstract class BackgroundTask extends BaseTransformer{
    private TaskListener listener;
    private boolean succeeded = false;
    /**
     * Performs the work. When the work is finished, the output from
     * {@link #getOutput()} is passed on as the result.
     */
    public final void run(){
        // The previous atomic flag is kept so that the finally block restores it instead of always
        // switching it off.
        boolean atomic =
            Environment.setAtomic(true);

        try {
            prepare();
            // If prepare or compute throws, succeeded is not assigned here and keeps its earlier
            // value.
            succeeded =compute();

        } catch (Throwable t) {
            // Every Throwable, Errors included, ends up here and is not rethrown.
            onError(t);

        } finally {
            Environment.setAtomic(atomic);
            // Status and result are set even after a failure, so callers must check isSucceeded.
            setStatus("Finished");
            setResult(getOutput());
        }
    }

    abstract protected void onError(Throwable t);
    /**
     * Returns whether the work completed successfully.
     * @return true if the work completed successfully
     * @see #isReady()
     */
    public boolean isSucceeded(){
        return succeeded;
    }

    /**
     * @return the root of the work
     */
    public abstract Selection getRoot();

    /**
     * @return true when the task is ready
     * @see #isSucceeded()
     */
    public abstract boolean isReady();

    /**
     * Runs after prepare inside the atomic section; its return value becomes isSucceeded.
     */
    protected abstract boolean compute() throws Exception;

    /**
     * Sets an event listener. The listener is notified from
     * {@link #onStart()} and {@link #onFinish()}.
     *
     * @param listener the new listener
     */
    public void setListener(TaskListener listener){
        this.listener = listener;
    }
    @Override
    public void onStart(){
        super.onStart();

        if (listener != null){
            listener.taskStarted(this);
        }
    }
    @Override
    public void onFinish(){
        super.onFinish();

        if (listener != null){
            listener.taskFinished(this);
        }
    }
}
