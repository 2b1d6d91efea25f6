package app.actions;

/** An action of the Scrum server: it never waits in the action manager's queue. */
public abstract class ScrumAction extends BrowserManager {
}
