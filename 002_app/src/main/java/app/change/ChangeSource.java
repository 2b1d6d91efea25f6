package app.change;

/** What reports changed items to its ItemChangeListeners. */
public interface ChangeSource {
}
