package v.che;

import app.registry.ModelElementHandler;

/** Writes and reads a 1.x project's elements of type HistoryState in an export (app.registry.ElementRegistry). */
public class HistoryStateHandler extends ModelElementHandler {

    public HistoryStateHandler() {
        super("1.x", "HistoryState");
    }
}
