package app.interaction;

/**
 * A mouse interaction in progress on a diagram (a drag, an inline edit ...); it is ended when
 * another takes its place or the state is reset.
 */
public interface InteractionState {

    /** Ends the interaction, putting back what it changed for the time it ran. */
    void end();
}
