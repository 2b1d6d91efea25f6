package app.merge;

/** Says which of the project's elements a merge may change from their duplicates in the merged project. */
interface DuplicateFilter {
    boolean isIncluded(String id);
}
