package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type TasifierMember in an export (app.registry.ElementRegistry). */
public class TasifierMemberHandler extends ModelElementHandler {

    public TasifierMemberHandler() {
        super("2.x", "TasifierMember");
    }
}
