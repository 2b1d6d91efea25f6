package app.tabs;

/** A tab bound to the team server's actions, registered with the action manager. */
public interface TabListener {
}
