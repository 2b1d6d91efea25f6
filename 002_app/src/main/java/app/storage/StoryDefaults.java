package app.storage;

/** Defaults of the user-story states. */
public final class StoryDefaults {
    /** The gap between the list places of neighbouring default states, so states fit in between. */
    public static final int ORDER_STEP = 1000;

    private StoryDefaults() {
    }
}
