package app.filter;

/**
 * Decides which rows of a grid stay shown when its table model applies a filter.
 */
public interface RecordFilter {
    boolean rejects(SearchRecord record);
}
