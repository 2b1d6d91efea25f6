package app.events;

/** A selection bound to the team server's actions, registered with the action manager. */
public interface SelectionListener {
}
