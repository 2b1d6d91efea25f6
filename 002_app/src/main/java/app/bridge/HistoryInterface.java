package app.bridge;

/**
 * The history dialog's source: the file paths whose versions it lists, and the revision the user
 * picks in it.
 */
public interface HistoryInterface {

    void revisionSelected(String filePath, long revision);
}
