package app.metadata;

/** The description of a table of the user-story database, as {@link app.storage.DbTable} hands it out. */
public interface Metadata {
}
