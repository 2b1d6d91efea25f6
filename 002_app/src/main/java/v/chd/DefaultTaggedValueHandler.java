package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type DefaultTaggedValue in an export (app.registry.ElementRegistry). */
public class DefaultTaggedValueHandler extends ModelElementHandler {

    public DefaultTaggedValueHandler() {
        super("2.x", "DefaultTaggedValue");
    }
}
