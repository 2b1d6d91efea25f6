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

    /** The wireframe's states kept in its model ("states"); none where it keeps none. */
    default app.workitem.transit.ModelElement2[] getStates() {
        app.workitem.transit.ElementCollection states = getModelPropertyAsMetaModelElementCollection("states", false);
        return states == null ? new app.workitem.transit.ModelElement2[0] : states.toMetaModelElementArray();
    }

    /** Shows the wireframe in the state of the lock. */
    void setConfig(ChangeLock lock);

    /** What draws the wireframe, or some of its shapes, for a document. */
    ImageRenderer getImageRenderer();

    /** Tells the wireframe's windows to run the action of the id. */
    void runAction(String id);
}
