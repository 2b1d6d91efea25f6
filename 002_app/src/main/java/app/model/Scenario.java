package app.model;

/** A page break of a report; one that is skipped writes nothing. */
public class Scenario extends BaseTransformer {

    private final boolean skipped;

    public Scenario(boolean skipped) {
        super(ItemType.PageBreak);
        this.skipped = skipped;
    }

    public boolean skipsPageBreak() {
        return skipped;
    }
}
