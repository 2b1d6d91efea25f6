package app.model;

import app.workitem.transit.ElementCollection;

/**
 * A process node's model that holds members of its own: the pool or lane a RACI chart reads the
 * pools, lanes and tasks placed in it from.
 */
public interface Activity {

    /** The model elements the node holds, in their order. */
    ElementCollection getElementCollection();
}
