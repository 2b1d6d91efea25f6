package app.ui;

import app.workitem.transit.ModelElement2;

/** What a specification tells its pages about the elements they list. */
public interface ElementCallback {

    /** Whether the element may not be changed now (locked, deleted or in a read-only session). */
    boolean isLocked(ModelElement2 element);
}
