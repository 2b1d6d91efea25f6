package app.crm;

/**
 * How a matrix refresh is made: whether the axes are sorted afresh (rather than kept in their
 * present order) and whether the refreshed axis items are handed on to the matrix's view.
 */
public class RefreshOptions {

    public final boolean resetSort;
    private final boolean refreshRequested;

    public RefreshOptions(boolean resetSort, boolean refreshRequested) {
        this.resetSort = resetSort;
        this.refreshRequested = refreshRequested;
    }

    public boolean isRefreshRequested() {
        return refreshRequested;
    }
}
