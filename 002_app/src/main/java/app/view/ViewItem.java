package app.view;

/**
 * A figure as its owner's layout sees it: an item placed on the owner (an editor), which a node
 * type's layout policy may place again.
 */
public interface ViewItem {

    /** The editor the item lies on. */
    Owner getOwner();
}
