package app.term;

import app.context.AppContext;
import app.diagram.DiagramDefaults;

/**
 * The options new diagrams are made with: the user's diagram defaults.
 */
public final class DiagramOptions {

    private DiagramOptions() {
    }

    public static DiagramDefaults current() {
        return AppContext.getInstance().getDiagramDefaults();
    }
}
