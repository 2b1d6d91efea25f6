package app.storage;

import app.action.ActionBatch;

/** A change recorded in a user-story data file by an older version, waiting to be applied. */
public class DbEntry {
    private final String change;
    private boolean applied;

    public DbEntry(String change) {
        this.change = change;
    }

    public String getChange() {
        return change;
    }

    public boolean isApplied() {
        return applied;
    }

    /** Marks the entry applied once the batch it joined is finished. */
    public void apply(Database database, ActionBatch batch) {
        batch.add(() -> applied = true);
    }
}
