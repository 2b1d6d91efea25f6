package app.task;

/**
 * A piece of work that turns what it is prepared with into an output: its status as it goes, and
 * the result it delivered. Preparing it starts it (onStart); delivering the result finishes it
 * (onFinish); subclasses hook in at both.
 */
public abstract class BaseTransformer {

    private String status = "Ready";

    private Object result;

    /** Gets the work ready to run: it has started. */
    protected void prepare() {
        onStart();
    }

    /** The work has started. */
    public void onStart() {
        setStatus("Started");
    }

    /** The work has delivered its result. */
    public void onFinish() {
    }

    protected void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /** Keeps the result the work delivered: it has finished. */
    protected void setResult(Object result) {
        this.result = result;
        onFinish();
    }

    public Object getResult() {
        return result;
    }

    /** What the work has produced so far. */
    protected abstract Object getOutput();
}
