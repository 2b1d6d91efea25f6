package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type AlvoTorNetwork in an export (app.registry.ElementRegistry). */
public class AlvoTorNetworkHandler extends ModelElementHandler {

    public AlvoTorNetworkHandler() {
        super("2.x", "AlvoTorNetwork");
    }
}
