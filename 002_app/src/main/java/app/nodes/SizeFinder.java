package app.nodes;

import app.view.Owner;
import app.view.ViewItem;

/** Finds the size code a shape of a node type takes on an owner beside (or in) another item; null for none. */
public interface SizeFinder {

    Integer findSize(Owner owner, ViewItem other);
}
