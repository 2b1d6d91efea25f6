package app.storage;

/** A row of the user-story database, as a table of {@link DbTable} handles it. */
public interface Entity {
}
