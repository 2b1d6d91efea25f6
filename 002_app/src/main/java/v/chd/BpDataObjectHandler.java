package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type BPDataObject in an export (app.registry.ElementRegistry). */
public class BpDataObjectHandler extends ModelElementHandler {

    public BpDataObjectHandler() {
        super("2.x", "BPDataObject");
    }
}
