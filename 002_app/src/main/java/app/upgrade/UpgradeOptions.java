package app.upgrade;

/** What the upgrade steps of one opening change: the number of stored elements they wrote back. */
public class UpgradeOptions {
    private int savedCount;

    public void elementSaved() {
        savedCount++;
    }

    public int getSavedCount() {
        return savedCount;
    }
}
