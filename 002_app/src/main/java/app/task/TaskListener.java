package app.task;

/** Told when a task starts and when it has delivered its result. */
public interface TaskListener {

    void taskStarted(BaseTransformer task);

    void taskFinished(BaseTransformer task);
}
