package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type SignalSending in an export (app.registry.ElementRegistry). */
public class SignalSendingHandler extends ModelElementHandler {

    public SignalSendingHandler() {
        super("1.x", "SignalSending");
    }
}
