package app.entry;

/**
 * What an entry of the project's settings belongs to, known by its id.
 */
public interface EntryOwner {
    String getId();
}
