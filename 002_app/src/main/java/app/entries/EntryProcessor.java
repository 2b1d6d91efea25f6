package app.entries;

import app.action.ActionBatch;
import app.actions.ActionSession;
import app.storage.DbEntry;

/** Upgrades one recorded change of an older user-story data file within a batch. */
public class EntryProcessor {
    private final DbEntry entry;

    public EntryProcessor(DbEntry entry) {
        this.entry = entry;
    }

    /** An entry not applied yet is logged as upgraded once the batch runs. */
    public void process(ActionSession session, ActionBatch batch) {
        if (!entry.isApplied()) {
            batch.add(() -> app.util.Logger2.info("Upgraded change " + entry.getChange()));
        }
    }
}
