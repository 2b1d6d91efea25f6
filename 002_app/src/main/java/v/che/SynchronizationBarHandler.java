package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type Synchronizationbar in an export (app.registry.ElementRegistry). */
public class SynchronizationBarHandler extends ModelElementHandler {

    public SynchronizationBarHandler() {
        super("1.x", "Synchronizationbar");
    }
}
