package app.requests;

import app.workitem.transit.ModelElement2;

/** Told of each element a move took away from its former parent (null for none). */
public interface MoveListener {
    void elementMoved(ModelElement2 element, ModelElement2 from);
}
