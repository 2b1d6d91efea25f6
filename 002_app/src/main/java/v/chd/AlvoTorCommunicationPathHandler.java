package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type AlvoTorCommunicationPath in an export (app.registry.ElementRegistry). */
public class AlvoTorCommunicationPathHandler extends ModelElementHandler {

    public AlvoTorCommunicationPathHandler() {
        super("2.x", "AlvoTorCommunicationPath");
    }
}
