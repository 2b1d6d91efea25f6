package app.compare;

/** What a compare of revisions lists: the whole project, the elements under the listed models, or those on the listed diagrams. */
public enum CompareScope {
    Project, Model, Diagram
}
