package app.history;

/** A revision of a project file in the team-work repository, by its number. */
public abstract class RevisionEntry {

    public abstract int getRevision();
}
