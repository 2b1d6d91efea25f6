package app.diff;

/** A change that holds changed lists of values. */
public interface CollectionChangeSet {

    CollectionValueChange[] getCollectionChanges();
}
