package app.chooser;

/** Puts the workflow controller's state back as it was before a task ran, then updates the edit state. */
class RestoreStateTask implements Runnable {

    private final ProjectContext context;

    private final WorkflowController controller;

    private final Object saved;

    RestoreStateTask(ProjectContext context, WorkflowController controller, Object saved) {
        this.context = context;
        this.controller = controller;
        this.saved = saved;
    }

    public void run() {
        controller.restoreState(saved);
        context.refreshViews();
    }
}
