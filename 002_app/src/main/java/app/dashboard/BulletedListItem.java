package app.dashboard;

/** A bulleted list of a dashboard: its entries, each on a line of its own. */
public class BulletedListItem extends BaseTransformer {
    private final String[] entries;

    public BulletedListItem(String name, String[] entries) {
        super(name);
        this.entries = entries;
    }

    public String[] getEntries() {
        return entries;
    }
}
