package app.upgrade.steps;

/**
 * The user-story database of the legacy back end: a local database of {@link #VERSION} or older
 * was made before the first database step ({@link DeactiveTagUpgrade}, 20161109) and is converted
 * through the team server when its project connects (SyncManager).
 */
public final class LegacyUpgrade {

    public static final String VERSION = "20161108";

    private LegacyUpgrade() {
    }
}
