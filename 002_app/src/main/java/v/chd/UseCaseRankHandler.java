package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type UseCaseRank in an export (app.registry.ElementRegistry). */
public class UseCaseRankHandler extends ModelElementHandler {

    public UseCaseRankHandler() {
        super("2.x", "UseCaseRank");
    }
}
