package app.selection;

import app.diagram.Catalog;

/** A view of one wireframe, which the selection manager makes and keeps registered for it. */
public interface SelectionTarget {

    Catalog getCatalog();
}
