package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type ChartCode in an export (app.registry.ElementRegistry). */
public class ChartCodeHandler extends ModelElementHandler {

    public ChartCodeHandler() {
        super("2.x", "ChartCode");
    }
}
