package app.diff;

/** One change of a team-work project between two revisions: of an element or of a diagram. */
public interface Change {
}
