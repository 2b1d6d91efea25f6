package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type ChartType in an export (app.registry.ElementRegistry). */
public class ChartTypeHandler extends ModelElementHandler {

    public ChartTypeHandler() {
        super("2.x", "ChartType");
    }
}
