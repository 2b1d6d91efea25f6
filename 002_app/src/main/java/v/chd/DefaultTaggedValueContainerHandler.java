package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type DefaultTaggedValueContainer in an export (app.registry.ElementRegistry). */
public class DefaultTaggedValueContainerHandler extends ModelElementHandler {

    public DefaultTaggedValueContainerHandler() {
        super("2.x", "DefaultTaggedValueContainer");
    }
}
