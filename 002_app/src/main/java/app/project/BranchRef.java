package app.project;

/** A branch of a project, as its metadata lists it. */
public record BranchRef(String getName, boolean isHidden) {
}
