package app.model;

/**
 * Whether model changes are made in batch mode, as one run of changes rather than each on its
 * own; whoever turns it on puts the earlier value back when done.
 */
public final class ItemModel {

    private static volatile boolean batchMode;

    private ItemModel() {
    }

    public static boolean isBatchMode() {
        return batchMode;
    }

    public static void setBatchMode(boolean batchMode) {
        ItemModel.batchMode = batchMode;
    }
}
