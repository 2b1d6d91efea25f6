package app.actions;

/** Handles an action the server's answer calls for, within the scope the answer came in. */
public interface ActionHandler {
    void handle(BrowserManager action, ScopedSession scope);
}
