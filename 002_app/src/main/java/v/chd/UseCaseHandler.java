package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type UseCase in an export (app.registry.ElementRegistry). */
public class UseCaseHandler extends ModelElementHandler {

    public UseCaseHandler() {
        super("2.x", "UseCase");
    }
}
