package app.events;

/** A widget bound to the team server's actions, registered with the action manager. */
public interface BindingListener {
}
