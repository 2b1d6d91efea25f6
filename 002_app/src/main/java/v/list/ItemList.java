package v.list;

/**
 * The items of a list that the user selects, several at a time: a click or key selects an item
 * (with Ctrl, adds it to the selection), Ctrl-click on a selected item deselects it.
 */
public interface ItemList<T> {

    /** Adds the item to the selection. */
    void select(T item);

    void deselect(T item);

    void clearSelection();

    boolean isSelected(T item);

    /** How many items are selected. */
    int getCount();

    /** The item selected last, or null when nothing is selected. */
    T getSelection();
}
