package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type TaggedValueDefinition in an export (app.registry.ElementRegistry). */
public class TaggedValueDefinitionHandler extends ModelElementHandler {

    public TaggedValueDefinitionHandler() {
        super("2.x", "TaggedValueDefinition");
    }
}
