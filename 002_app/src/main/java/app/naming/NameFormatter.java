package app.naming;

import app.diagram.Catalog;
import app.diagram.Diagram;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileResolver;

/**
 * The names a document gives where a picture comes from: a diagram's title; a wireframe state's
 * nickname followed by its wireframe's name ("Signed in (Login)").
 */
public final class NameFormatter {

    private NameFormatter() {
    }

    public static String format(Diagram diagram) {
        return diagram.getTitle();
    }

    public static String format(Profile state) {
        Catalog wireframe = ProfileResolver.findCatalog(state);
        return wireframe == null ? state.getNickname() : state.getNickname() + " (" + wireframe.getName() + ")";
    }
}
