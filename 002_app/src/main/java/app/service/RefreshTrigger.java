package app.service;

/**
 * A refresh asked for now and carried out later: each {@link #trigger()} queues one.
 */
public abstract class RefreshTrigger {

    /** Asks for a refresh. */
    public abstract void trigger();
}
