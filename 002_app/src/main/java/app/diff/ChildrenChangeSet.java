package app.diff;

/** A change that holds children added or removed. */
public interface ChildrenChangeSet {

    ChildDiff[] getChildChanges();
}
