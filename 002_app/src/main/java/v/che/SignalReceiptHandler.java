package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type SignalReceipt in an export (app.registry.ElementRegistry). */
public class SignalReceiptHandler extends ModelElementHandler {

    public SignalReceiptHandler() {
        super("1.x", "SignalReceipt");
    }
}
