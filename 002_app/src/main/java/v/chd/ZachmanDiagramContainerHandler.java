package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type ZachmanDiagramContainer in an export (app.registry.ElementRegistry). */
public class ZachmanDiagramContainerHandler extends ModelElementHandler {

    public ZachmanDiagramContainerHandler() {
        super("2.x", "ZachmanDiagramContainer");
    }
}
