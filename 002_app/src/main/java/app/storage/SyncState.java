package app.storage;

/** When the project's user-story data was last brought in line with the team server (ms since 1970). */
public final class SyncState {
    private final long modifiedAt;

    public SyncState(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }
}
