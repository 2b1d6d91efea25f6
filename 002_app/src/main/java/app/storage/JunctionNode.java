package app.storage;

/** A place in a list: the key of the row standing there and its list index. */
class JunctionNode {
    final AbstractTable<?> table;
    Integer[] keys;
    int listIndex;

    JunctionNode(AbstractTable<?> table) {
        this.table = table;
    }
}
