package app.actions;

/**
 * Runs, within the scope the server answered in, an action that the answer to a batch calls for;
 * an action of the batch itself is not run again, and nothing runs once the session failed.
 */
final class BatchCallback implements ActionHandler {
    private final BrowserManager[] batch;

    BatchCallback(ActionManager manager, BrowserManager[] batch) {
        this.batch = batch;
    }

    public void handle(BrowserManager action, ScopedSession scope) {
        for (BrowserManager sent : batch) {
            if (sent == action) {
                return;
            }
        }
        if (!scope.isFailed()) {
            action.execute(scope);
        }
    }
}
