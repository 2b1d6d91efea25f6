package app.items;

import app.action.ActionBatch;
import app.actions.ActionSession;
import app.storage.StorageItem;

/** Upgrades one stored value of an older user-story data file within a batch. */
public class StorageItemProcessor {
    private final StorageItem item;
    private final Integer intValue;
    private final String stringValue;

    public StorageItemProcessor(StorageItem item) {
        this.item = item;
        this.intValue = item.getIntValue();
        this.stringValue = item.getStringValue();
    }

    /** The values as they were before the caller clears them are logged for their target. */
    public void process(ActionSession session, ActionBatch batch) {
        batch.add(() -> app.util.Logger2.info("Upgraded value of " + item.getTarget() + ": "
                + (stringValue != null ? stringValue : intValue)));
    }
}
