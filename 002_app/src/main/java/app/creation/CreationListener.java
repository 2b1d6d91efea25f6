package app.creation;

import app.workitem.transit.ModelElement2;

/** Told of the element the creation dialog made from its sources. */
public interface CreationListener {

    void elementCreated(ModelElement2 created, Object[] sources);
}
