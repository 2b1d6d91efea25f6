package app.interaction;

/** Holds the diagram's current interaction; setting another (or null) ends the one held. */
public class InteractionStateHolder {
    private InteractionState state;

    public InteractionState get() {
        return state;
    }

    public void set(InteractionState next) {
        InteractionState previous = state;
        state = next;
        if (previous != null && previous != next) {
            previous.end();
        }
    }
}
