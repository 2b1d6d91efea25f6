package app.filterfield;

/**
 * What a filter field asks its owner: whether filtering is allowed now, and to apply the text.
 */
public interface FilterListener {
    void applyFilter();

    boolean isFilterEnabled();
}
