package app.format;

import app.diagram.Catalog;
import app.diagram.Diagram;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileResolver;

/** The lines under a storyboard state's picture: what the state shows. */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** "wireframe name (diagram type)" of the state; "(no wireframe)" where its wireframe is gone. */
    public static String format(Profile state) {
        Catalog catalog = ProfileResolver.findCatalog(state);
        if (catalog == null) {
            return "(no wireframe)";
        }
        String type = catalog instanceof Diagram ? ((Diagram) catalog).getDiagramType() : null;
        return catalog.getName() + (type != null ? " (" + type + ")" : "");
    }
}
