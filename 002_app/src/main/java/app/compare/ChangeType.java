package app.compare;

/** How an element or diagram changed between two revisions of a team-work project. */
public enum ChangeType {
    New, Delete, Update, NoChange
}
