package app.diagram;

import app.lock.ChangeLock;
import app.workitem.transit.ModelElement2;

/**
 * A catalog of wireframe screens: an element a grid does not duplicate (its classes come with the
 * wireframe editor).
 */
public interface Catalog extends ModelElement2 {

    /** The wireframe's lock with its first state; made on first use when create is true, else null until then. */
    ChangeLock getLock(boolean create);

    /** Tells the wireframe's windows to run the action of the id. */
    void runAction(String id);
}
