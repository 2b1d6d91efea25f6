package app.actions;

/**
 * A listener for the results of the team server's actions; registering the first one starts the
 * action manager's worker thread.
 */
public interface EnterKeyAction<Action, Request, Response, Result> {
}
