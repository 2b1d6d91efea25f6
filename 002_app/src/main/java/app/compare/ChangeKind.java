package app.compare;

/** How an element or diagram differs between the older and the newer revision of a model. */
public enum ChangeKind {
    Added, Removed, Changed, Unchanged
}
