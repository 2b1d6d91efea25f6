package app.actions;

/**
 * A listener for the results of a batch of the team server's actions; registering the first one
 * starts the action manager's worker thread.
 */
public interface BrowserState<Action, Request, Result> {
}
